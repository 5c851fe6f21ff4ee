/*
 * Receives the result of a full-screen video ad load and shows the ad at once. A loaded ad is
 * reported, stored on the shared adState, given a CsjInterstitialListener for show events and
 * shown on the activity. An error is reported through adState's own reporter, runs
 * adState.onFinished and clears the stored ad.
 */
package app.ads3

import android.app.Activity
import android.util.Log
import ads.platform.AdPlatform
import app.compose.main.AdEventReporter
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

class CsjFullScreenAdListener(
    private val adState: CsjInterstitialAd,
    private val reporter: AdEventReporter,
    private val adSlotId: String,
    private val activity: Activity,
) : TTAdNative.FullScreenVideoAdListener {

    override fun onError(code: Int, message: String) {
        Log.d("TAds", "csj interstitial onError: $message")
        // Only the first error while isCallbackSent is false reports and finishes; any later error
        // just logs.
        if (!adState.isCallbackSent) {
            adState.isCallbackSent = true
            adState.reporter?.onAdFailed(AdPlatform.CSJ, adState.adId, adState.requestId, code, message)
            adState.onFinished()
            adState.fullScreenAd = null
        }
    }

    override fun onFullScreenVideoCached() {
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
        Log.d("TAds", "csj interstitial onFullScreenVideoAdLoad")
        reporter.onAdLoaded(AdPlatform.CSJ, adState.adId, adSlotId)
        adState.fullScreenAd = ad
        ad.setFullScreenVideoAdInteractionListener(
            CsjInterstitialListener(reporter, adState, adSlotId)
        )
        // The show call goes through the field just set, so adState holds the ad before it is
        // shown.
        adState.fullScreenAd?.showFullScreenVideoAd(activity)
    }

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
        Log.d("TAds", "csj interstitial onFullScreenVideoCached")
    }
}
