/*
 * Requests a rewarded video ad for one slot and reports a failed request once. loadRewardVideo
 * records the request id, reporter and fail callback, resets isCallbackSent, then starts the load
 * with a CsjRewardLoadListener that receives this loader. reportError relies on that recorded
 * state, so it reports only for a load that got past the slot check.
 */
package app.ads3

import android.app.Activity
import android.util.Log
import ads.platform.AdPlatform
import app.compose.main.AdEventReporter
import ads.loader.RewardVideoLoader
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class CsjRewardAdLoader(
    @JvmField val adSlotId: String?
) : RewardVideoLoader {
    private var reporter: AdEventReporter? = null
    private lateinit var requestId: String
    private var onFinished: () -> Unit = { }
    private var isCallbackSent: Boolean = false
    @JvmField
    var rewardAd: TTRewardVideoAd? = null

    override fun loadRewardVideo(
        activity: Activity,
        requestId: String,
        reporter: AdEventReporter,
        onFail: () -> Unit
    ) {
        // A null or empty slot runs onFail at once and leaves the state of any earlier load
        // untouched.
        if (adSlotId.isNullOrEmpty()) {
            Log.d("TAds", "csj reward not adId")
            onFail.invoke()
            return
        }
        this.requestId = requestId
        this.reporter = reporter
        onFinished = onFail
        // Resetting here lets each new load report one failure of its own.
        isCallbackSent = false

        val adSlot = AdSlot.Builder()
            .setCodeId(adSlotId)
            .setAdLoadType(TTAdLoadType.LOAD)
            .setOrientation(1)
            .build()

        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        adNative.loadRewardVideoAd(adSlot, CsjRewardLoadListener(this, reporter, requestId, activity))
    }

    /**
     * Only the first call after a load reports. Before any loadRewardVideo, reporter is null and onFinished
     * is an empty lambda, so nothing is reported.
     */
    fun reportError(code: Int?, message: String?) {
        if (isCallbackSent) return
        isCallbackSent = true
        // With reporter still null the safe call skips evaluating its arguments, so the lateinit
        // requestId is never read before a load.
        reporter?.onAdFailed(AdPlatform.CSJ, adSlotId, requestId, code, message)
        onFinished()
        rewardAd = null
    }
}
