/*
 * Loads a Baidu full-screen video ad for one request and closes it out once on error. show stores
 * the request id, reporter and fallback and resets finished before it builds the
 * FullScreenVideoAd, whose listener holds this object. onError then reports once, runs the
 * fallback and drops both the ad and the reporter.
 */
package app.ads2

import android.app.Activity
import android.util.Log
import com.baidu.mobads.sdk.api.FullScreenVideoAd
import app.ui.ActionSupplier
import app.model.AdPlatform
import app.compose.main.AdEventReporter
import ads.loader.AdDisplayer
import ads.loader.InterstitialFallback

/**
 * Baidu Interstitial Video Ad.
 */
class BaiduInterstitialVideoAd(
    val adSlotId: String?
) : AdDisplayer {

    var video: FullScreenVideoAd? = null
    /**
     * Serves as the close action until show replaces it with the caller's fallback.
     */
    var onClose: Function0<*> = ActionSupplier(8)
    var finished = false
    lateinit var requestId: String
    var listener: AdEventReporter? = null

    override fun show(activity: Activity, requestId: String, reporter: AdEventReporter, fallback: InterstitialFallback) {
        if (!adSlotId.isNullOrEmpty()) {
            this.requestId = requestId
            this.listener = reporter
            this.onClose = fallback
            finished = false
            val video = FullScreenVideoAd(
                activity,
                adSlotId,
                BaiduInterstitialVideoListener(reporter, this, requestId)
            )
            this.video = video
            video.load()
        } else {
            Log.d("TAds", "baidu interstitial video not adSlotId")
            fallback()
        }
    }

    fun onError(type: Int?, code: String?) {
        // Errors after the first are ignored until show resets finished. show must have set
        // requestId first, because reading the lateinit field earlier throws.
        if (finished) return
        finished = true
        val reporter = listener
        if (reporter != null) {
            // The error goes out with code 0 and the code string as its message; type is not used.
            reporter.reportError(AdPlatform.BAIDU, adSlotId, requestId, 0, code)
        }
        onClose()
        video = null
        listener = null
    }
}
