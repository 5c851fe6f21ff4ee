package app.ads3;

import app.compose.main.AdEventReporter;
import app.ui.ActionSupplier;
import ads.loader.AdDisplayer;
import ads.loader.InterstitialFallback;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import kotlin.jvm.functions.Function0;

/**
 * Loads and shows full-screen interstitials for one ad id. The placement, listener and failure
 * callback stored here are replaced on every show call.
 */
public final class CsjInterstitialAd implements AdDisplayer {
    public final String adId;
    public TTFullScreenVideoAd fullScreenAd;
    public AdEventReporter listener;
    public boolean loading;
    public Function0 onFail;
    public String placement;

    public CsjInterstitialAd(String str) {
        this.adId = str;
        // Default failure callback, used until show supplies the caller's fallback.
        this.onFail = new ActionSupplier(22);
    }

    @Override // ads.loader.AdDisplayer
    public final void show(Activity activity, String str, AdEventReporter adEventReporter, InterstitialFallback interstitialFallback) {
        String str2 = this.adId;
        // A null or empty ad id skips loading and calls the fallback at once. The stored
        // placement, listener and callback then stay unchanged.
        if (str2 != null && str2.length() != 0) {
            this.placement = str;
            this.listener = adEventReporter;
            this.onFail = interstitialFallback;
            this.loading = false;
            AdSlot adSlotBuild = new AdSlot.Builder().setCodeId(str2).setOrientation(1).setSupportDeepLink(true).setAdLoadType(TTAdLoadType.LOAD).setMediationAdSlot(new MediationAdSlot.Builder().setMuted(false).setVolume(0.7f).setBidNotify(true).build()).build();
            // Loading is asynchronous. The result comes back through CsjFullScreenAdListener,
            // which is given this object, the placement and the activity.
            TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlotBuild, new CsjFullScreenAdListener(this, adEventReporter, str, activity));
            return;
        }
        Log.d("TAds", "csj interstitial not adId");
        interstitialFallback.invoke();
    }
}
