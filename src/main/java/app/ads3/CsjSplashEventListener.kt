/*
 * Forwards a shown splash ad's show, click and close events to the AdEventListener, tagged with
 * the loader's slot id and the slotId given here. On show it also reports the eCPM, but only when
 * the ad has a mediation manager and that manager has a show eCPM.
 */
package app.ads3

import android.util.Log
import ads.platform.AdPlatform
import ads.events.AdEventListener
import com.bytedance.sdk.openadsdk.CSJSplashAd

class CsjSplashEventListener(
    private val adListener: AdEventListener,
    private val splashLoader: CsjSplashAdLoader,
    private val slotId: String
) : CSJSplashAd.SplashAdListener {
    override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {
        Log.d("TAds", "csj splash onSplashAdShow")
        adListener.onAdShown(AdPlatform.CSJ, splashLoader.adSlotId, slotId)
        val mediationManager = csjSplashAd.mediationManager
        if (mediationManager != null) {
            val showEcpm = mediationManager.showEcpm
            if (showEcpm != null) {
                adListener.onAdEcpm(
                    AdPlatform.CSJ,
                    splashLoader.adSlotId,
                    slotId,
                    showEcpm.ecpm,
                    showEcpm.requestId
                )
            }
        }
    }

    override fun onSplashAdClose(csjSplashAd: CSJSplashAd, i: Int) {
        Log.d("TAds", "csj splash onSplashAdClose")
        adListener.onAdClosed(AdPlatform.CSJ, splashLoader.adSlotId, slotId)
        // Clearing the loader's splashAd on close means the loader no longer holds the finished
        // ad.
        splashLoader.splashAd = null
    }

    override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {
        Log.d("TAds", "csj splash onSplashAdClick")
        adListener.onAdClicked(AdPlatform.CSJ, splashLoader.adSlotId, slotId)
    }
}
