/*
 * Loads a Baidu reward video for one request and reports its first failure. loadRewardVideo stores
 * the request id, reporter and fallback and clears finished before it creates the RewardVideoAd
 * with a BaiduRewardVideoListener that holds this object. An empty slot id skips loading and runs
 * the fallback directly. onError reports once to the reporter, runs the stored close action and
 * drops the ad.
 */
package app.ads2

import android.app.Activity
import android.util.Log
import com.baidu.mobads.sdk.api.RewardVideoAd
import app.ui.ActionSupplier
import app.model.AdPlatform
import app.compose.main.AdEventReporter
import ads.loader.RewardVideoLoader
import ads.loader.InterstitialFallback

/**
 * Baidu Reward Video Ad.
 */
class BaiduRewardVideoAd(
    val adSlotId: String?
) : RewardVideoLoader {

    var video: RewardVideoAd? = null
    /**
     * Default close action until loadRewardVideo replaces it with the caller's fallback.
     */
    var onClose: Function0<*> = ActionSupplier(9)
    var finished = false
    lateinit var requestId: String
    var listener: AdEventReporter? = null

    override fun loadRewardVideo(activity: Activity, requestId: String, reporter: AdEventReporter, fallback: InterstitialFallback) {
        val adId = adSlotId
        if (!adId.isNullOrEmpty()) {
            // State is set before the ad is created, so onError finds requestId, the reporter and
            // the fallback already in place.
            this.requestId = requestId
            this.listener = reporter
            this.onClose = fallback
            finished = false
            val video = RewardVideoAd(
                activity,
                adId,
                BaiduRewardVideoListener(reporter, this, requestId)
            )
            this.video = video
            video.load()
        } else {
            Log.d("TAds", "baidu reward video not adId")
            // Nothing is loaded here, and the caller's fallback runs at once.
            fallback()
        }
    }

    fun onError(type: Int?, code: String?) {
        // Only the first error reports and closes. requestId must already be set by loadRewardVideo.
        if (finished) return
        finished = true
        val reporter = listener
        if (reporter != null) {
            // Reports code 0 with the code string as the message; type is not used.
            reporter.reportError(AdPlatform.BAIDU, adSlotId, requestId, 0, code)
        }
        onClose()
        // Only the ad is cleared; listener keeps the reporter after an error.
        video = null
    }
}
