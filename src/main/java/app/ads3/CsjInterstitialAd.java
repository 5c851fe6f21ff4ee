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
 * Loads and shows full-screen interstitials for one ad id. The request id, listener and failure
 * callback stored here are replaced on every show call.
 */
public final class CsjInterstitialAd implements AdDisplayer {
    public final String adId;
    public TTFullScreenVideoAd fullScreenAd;
    public AdEventReporter reporter;
    public boolean isCallbackSent;
    public Function0<Unit> onFinished;
    public String requestId;

    public CsjInterstitialAd(String adId) {
        this.adId = adId;
        // Default failure callback, used until show supplies the caller's fallback.
        this.onFinished = () -> Unit.INSTANCE;
    }

    @Override // ads.loader.AdDisplayer
    public final void show(Activity activity, String requestId, AdEventReporter adEventReporter, Function0<Unit> onFailure) {
        // A null or empty ad id skips loading and calls the fallback at once. The stored
        // request id, listener and callback then stay unchanged.
        if (adId != null && adId.length() != 0) {
            this.requestId = requestId;
            this.reporter = adEventReporter;
            this.onFinished = onFailure;
            this.isCallbackSent = false;
            AdSlot adSlotBuild = new AdSlot.Builder().setCodeId(adId).setOrientation(1).setSupportDeepLink(true).setAdLoadType(TTAdLoadType.LOAD).setMediationAdSlot(new MediationAdSlot.Builder().setMuted(false).setVolume(0.7f).setBidNotify(true).build()).build();
            // Loading is asynchronous. The result comes back through CsjFullScreenAdListener,
            // which is given this object, the request id and the activity.
            TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlotBuild, new CsjFullScreenAdListener(this, adEventReporter, requestId, activity));
            return;
        }
        Log.d("TAds", "csj interstitial not adId");
        onFailure.invoke();
    }
}
