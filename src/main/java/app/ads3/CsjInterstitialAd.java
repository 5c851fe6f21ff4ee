package app.ads3;

import app.compose.main.AdEventReporter;
import ads.loader.AdDisplayer;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Loads and shows full-screen interstitials for one ad id. The placement, listener and failure
 * callback stored here are replaced on every show call.
 */
public final class CsjInterstitialAd implements AdDisplayer {
    public final String adId;
    public TTFullScreenVideoAd fullScreenAd;
    public AdEventReporter reporter;
    public boolean isCallbackSent;
    public Function0<Unit> onFinished;
    public String requestId;

    public CsjInterstitialAd(String str) {
        this.adId = str;
        // Default failure callback, used until show supplies the caller's fallback.
        this.onFinished = () -> Unit.INSTANCE;
    }

    @Override // ads.loader.AdDisplayer
    public final void show(Activity activity, String str, AdEventReporter adEventReporter, Function0<Unit> interstitialFallback) {
        String str2 = this.adId;
        // A null or empty ad id skips loading and calls the fallback at once. The stored
        // placement, listener and callback then stay unchanged.
        if (str2 != null && str2.length() != 0) {
            this.requestId = str;
            this.reporter = adEventReporter;
            this.onFinished = interstitialFallback;
            this.isCallbackSent = false;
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
