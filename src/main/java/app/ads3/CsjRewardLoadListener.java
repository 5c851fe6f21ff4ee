/*
 * Handles the result of a reward video load and shows the ad as soon as it arrives. On error, the
 * SDK's code and message go to the loader's reportError. On load, it reports onAdLoaded, stores
 * the ad in the loader's rewardAd, attaches a CsjRewardInteractionListener and shows the ad on the
 * activity given at construction.
 */
package app.ads3;

import app.compose.main.AdEventReporter;
import ads.platform.AdPlatform;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public final class CsjRewardLoadListener implements TTAdNative.RewardVideoAdListener {
    public final Activity activity;
    public final CsjRewardAdLoader ad;
    public final AdEventReporter listener;
    public final String slotId;

    public CsjRewardLoadListener(CsjRewardAdLoader csjRewardAdLoader, AdEventReporter adEventReporter, String slotId, Activity activity) {
        this.ad = csjRewardAdLoader;
        this.listener = adEventReporter;
        this.slotId = slotId;
        this.activity = activity;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
    public final void onError(int i, String str) {
        Log.d("TAds", "csj reward onError: " + str);
        this.ad.reportError(Integer.valueOf(i), str);
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
    public final void onRewardVideoAdLoad(TTRewardVideoAd tTRewardVideoAd) {
        Log.d("TAds", "csj reward onRewardVideoAdLoad");
        AdPlatform adPlatform = AdPlatform.CSJ;
        CsjRewardAdLoader csjRewardAdLoader = this.ad;
        // onAdLoaded goes out before the null check. A null ad is therefore still reported as
        // loaded, and afterwards it is neither shown nor reported as an error.
        this.listener.onAdLoaded(adPlatform, csjRewardAdLoader.adSlotId, this.slotId);
        csjRewardAdLoader.rewardAd = tTRewardVideoAd;
        // The interaction listener is attached before showing, so that the show event can reach
        // it.
        if (tTRewardVideoAd != null) {
            tTRewardVideoAd.setRewardAdInteractionListener(new CsjRewardInteractionListener(this.listener, csjRewardAdLoader, this.slotId));
        }
        // Reads the field rather than the parameter, although both hold the same ad at this point.
        TTRewardVideoAd tTRewardVideoAd2 = csjRewardAdLoader.rewardAd;
        if (tTRewardVideoAd2 != null) {
            tTRewardVideoAd2.showRewardVideoAd(this.activity);
        }
    }

    /**
     * The no-argument cached callback is left empty, and the overload below only logs.
     */
    @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
    public final void onRewardVideoCached() {
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
    public final void onRewardVideoCached(TTRewardVideoAd tTRewardVideoAd) {
        Log.d("TAds", "csj reward onRewardVideoCached");
    }
}
