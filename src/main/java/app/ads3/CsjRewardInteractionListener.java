/*
 * Forwards a reward video's playback events to an AdEventReporter, tagged with CSJ, the loader's
 * adSlotId and the slot id given at construction. It shares state with CsjRewardAdLoader: onAdShow
 * reads that loader's rewardAd for the eCPM report, and onAdClose clears it. A video error goes to
 * the loader's reportError and not to the reporter. Reward, verification, skip and completion
 * callbacks only log or do nothing, so no reward outcome leaves this class.
 */
package app.ads3;

import app.compose.main.AdEventReporter;
import ads.platform.AdPlatform;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class CsjRewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final CsjRewardAdLoader ad;
    public final AdEventReporter listener;
    public final String slotId;

    public CsjRewardInteractionListener(AdEventReporter adEventReporter, CsjRewardAdLoader csjRewardAdLoader, String slotId) {
        this.listener = adEventReporter;
        this.ad = csjRewardAdLoader;
        this.slotId = slotId;
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onAdClose() {
        Log.d("TAds", "csj reward onAdClose");
        CsjRewardAdLoader csjRewardAdLoader = this.ad;
        this.listener.onAdClosed(AdPlatform.CSJ, csjRewardAdLoader.adSlotId, this.slotId);
        // The field is cleared after the close report. Once it is null, a repeated onAdShow sends
        // onAdShown but skips the eCPM step.
        csjRewardAdLoader.rewardAd = null;
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onAdShow() {
        Log.d("TAds", "csj reward onAdShow");
        CsjRewardAdLoader csjRewardAdLoader = this.ad;
        this.listener.onAdShown(AdPlatform.CSJ, csjRewardAdLoader.adSlotId, this.slotId);
        // The eCPM report needs the ad, its mediation manager and a shown-eCPM record. If any of
        // them is null, only onAdShown is sent.
        TTRewardVideoAd tTRewardVideoAd = csjRewardAdLoader.rewardAd;
        if (tTRewardVideoAd != null) {
            MediationBaseManager mediationManager = tTRewardVideoAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    this.listener.onAdEcpm(AdPlatform.CSJ, csjRewardAdLoader.adSlotId, this.slotId, showEcpm.getEcpm(), showEcpm.getRequestId());
                }
            }
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onAdVideoBarClick() {
        Log.d("TAds", "csj reward onAdVideoBarClick");
        CsjRewardAdLoader csjRewardAdLoader = this.ad;
        this.listener.onAdClicked(AdPlatform.CSJ, csjRewardAdLoader.adSlotId, this.slotId);
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onRewardArrived(boolean z, int i, Bundle bundle) {
        // The arrival flag, reward type and extras bundle are ignored, and only a log line is
        // written.
        Log.d("TAds", "csj reward onRewardArrived");
    }

    /**
     * Empty, so the verification result is neither checked nor passed on.
     */
    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onRewardVerify(boolean z, int i, String str, int i2, String str2) {
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onSkippedVideo() {
        Log.d("TAds", "csj reward onSkippedVideo");
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onVideoComplete() {
        Log.d("TAds", "csj reward onVideoComplete");
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onVideoError() {
        Log.d("TAds", "csj reward onVideoError");
        // Code 0 is used because this callback carries no error code, and the message is the fixed
        // callback name.
        this.ad.reportError(0, "onVideoError");
    }
}
