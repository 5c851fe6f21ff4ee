/*
 * Requests a splash ad sized to the full physical screen and reports a failed request once.
 * loadSplash records the request id, listener and fail callback, resets isCallbackSent, builds the
 * slot and starts the load with a CsjSplashListener that gets this loader, the fail callback and
 * the container. reportError then reports, runs the fail callback and clears splashAd, but only on
 * its first call after a load.
 */
package app.ads3

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import ads.events.AdEventListener
import ads.platform.AdPlatform
import ads.loader.SplashLoader
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

class CsjSplashAdLoader(
    @JvmField val adSlotId: String?
) : SplashLoader {
    private var adListener: AdEventListener? = null
    private lateinit var requestId: String
    private var onFinished: () -> Unit = { }
    private var isCallbackSent: Boolean = false
    @JvmField
    var splashAd: CSJSplashAd? = null


    override fun loadSplash(
        context: Context,
        adContainer: ViewGroup,
        requestId: String,
        adListener: AdEventListener,
        onFail: () -> Unit
    ) {
        // A null or empty slot fails at once without touching the state of an earlier load.
        if (adSlotId.isNullOrEmpty()) {
            Log.d("TAds", "csj interstitial not adSlotId")
            onFail.invoke()
            return
        }
        this.requestId = requestId
        this.adListener = adListener
        onFinished = onFail
        // Resetting here lets each new load report one failure of its own.
        isCallbackSent = false

        val builderSupportDeepLink = MediationAdSlot.Builder()
            .setMuted(false)
            .setSplashPreLoad(true)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        // getRealSize gives the full display size in pixels, including areas covered by system
        // bars.
        windowManager.defaultDisplay.getRealSize(size)
        val adWidth = size.x
        val adHeight = size.y
        // The express size is converted to dp and rounded to nearest: a 1080 px width at density
        // 3.0 gives 1080 / 3 + 0.5 = 360.5, truncated to 360. The image size stays in pixels.
        val adSlot = AdSlot.Builder()
            .setCodeId(adSlotId)
            .setExpressViewAcceptedSize(
                (adWidth / Resources.getSystem().displayMetrics.density + 0.5f).toInt().toFloat(),
                (adHeight / Resources.getSystem().displayMetrics.density + 0.5f).toInt().toFloat()
            )
            .setImageAcceptedSize(adWidth, adHeight)
            .setAdLoadType(TTAdLoadType.LOAD)
            .setMediationAdSlot(builderSupportDeepLink.build())
            .build()
        val adNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        adNative.loadSplashAd(
            adSlot,
            CsjSplashListener(this, adListener, requestId, onFail, adContainer),
            3500
        )
    }


    fun reportError(code: Int?, message: String?) {
        if (isCallbackSent) return
        isCallbackSent = true
        adListener?.onAdFailed(AdPlatform.CSJ, adSlotId, requestId, code, message)
        onFinished()
        splashAd = null
    }
}
