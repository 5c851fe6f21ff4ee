/*
 * Receives show, click and close events for a full-screen interstitial. Each event goes to an
 * AdEventReporter tagged with CSJ, the interstitial's adId and the slot id passed in. It shares
 * state with the CsjInterstitialAd it was built with: onAdShow reads that object's fullScreenAd
 * for the eCPM report, and onAdClose clears it. Skip and completion events are ignored.
 */
package app.ads3;

import app.compose.main.AdEventReporter;
import ads.platform.AdPlatform;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class CsjInterstitialListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final CsjInterstitialAd interstitial;
    public final AdEventReporter listener;
    public final String slotId;

    public CsjInterstitialListener(AdEventReporter adEventReporter, CsjInterstitialAd csjInterstitialAd, String slotId) {
        this.listener = adEventReporter;
        this.interstitial = csjInterstitialAd;
        this.slotId = slotId;
    }

    @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
    public final void onAdClose() {
        Log.d("TAds", "csj interstitial onAdClose");
        CsjInterstitialAd csjInterstitialAd = this.interstitial;
        // The close report needs only the two ids, so it can go out before the ad reference is
        // dropped.
        this.listener.onAdClosed(AdPlatform.CSJ, csjInterstitialAd.adId, this.slotId);
        // This drops the reference to the shown ad. The next show call in CsjInterstitialAd always
        // starts a fresh load.
        csjInterstitialAd.fullScreenAd = null;
    }

    @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
    public final void onAdShow() {
        Log.d("TAds", "csj interstitial onAdShow");
        CsjInterstitialAd csjInterstitialAd = this.interstitial;
        this.listener.onAdShown(AdPlatform.CSJ, csjInterstitialAd.adId, this.slotId);
        // The eCPM report is sent only when the ad, its mediation manager and the shown-eCPM
        // record are all non-null. If any one of them is missing, only onAdShown goes out. The
        // record's own request id is passed, separate from slotId.
        TTFullScreenVideoAd tTFullScreenVideoAd = csjInterstitialAd.fullScreenAd;
        if (tTFullScreenVideoAd != null) {
            MediationBaseManager mediationManager = tTFullScreenVideoAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    this.listener.onAdEcpm(AdPlatform.CSJ, csjInterstitialAd.adId, this.slotId, showEcpm.getEcpm(), showEcpm.getRequestId());
                }
            }
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
    public final void onAdVideoBarClick() {
        Log.d("TAds", "csj interstitial onAdVideoBarClick");
        CsjInterstitialAd csjInterstitialAd = this.interstitial;
        this.listener.onAdClicked(AdPlatform.CSJ, csjInterstitialAd.adId, this.slotId);
    }

    /**
     * Left empty, so skips and completion never reach the reporter.
     */
    @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
    public final void onSkippedVideo() {
    }

    @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
    public final void onVideoComplete() {
    }
}
