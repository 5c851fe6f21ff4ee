/*
 * Takes a splash ad from load to on-screen view. Load and render failures go to the loader's
 * reportError with the SDK's code and message, or with nulls when no error object arrives. Load
 * success alone does nothing. On render success, the ad is reported, stored in the loader's
 * splashAd, given a CsjSplashEventListener, and its view is placed into the container. When the ad
 * or its view is missing, the fallback function runs instead.
 */
package app.ads3;

import ads.events.AdEventListener;
import ads.platform.AdPlatform;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CsjSplashListener implements TTAdNative.CSJSplashAdListener {
    public final CsjSplashAdLoader ad;
    public final ViewGroup container;
    public final AdEventListener listener;
    public final Function0<Unit> onFail;
    public final String slotId;

    public CsjSplashListener(CsjSplashAdLoader csjSplashAdLoader, AdEventListener adEventListener, String slotId, Function0<Unit> splashFallback, ViewGroup viewGroup) {
        this.ad = csjSplashAdLoader;
        this.listener = adEventListener;
        this.slotId = slotId;
        this.onFail = splashFallback;
        this.container = viewGroup;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.CSJSplashAdListener
    public final void onSplashLoadFail(CSJAdError cSJAdError) {
        // A null error gives null for both code and message, so the log reads "null null" and
        // reportError receives two nulls.
        Integer code = cSJAdError != null ? Integer.valueOf(cSJAdError.getCode()) : null;
        String msg = cSJAdError != null ? cSJAdError.getMsg() : null;
        Log.d("TAds", "csj splash onSplashLoadFail：" + code + " " + msg);
        this.ad.reportError(code, msg);
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.CSJSplashAdListener
    public final void onSplashLoadSuccess(CSJSplashAd cSJSplashAd) {
        // Nothing is placed here, because the container is touched only in onSplashRenderSuccess.
        Log.d("TAds", "csj splash onSplashLoadSuccess");
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.CSJSplashAdListener
    public final void onSplashRenderFail(CSJSplashAd cSJSplashAd, CSJAdError cSJAdError) {
        Integer code = cSJAdError != null ? Integer.valueOf(cSJAdError.getCode()) : null;
        String msg = cSJAdError != null ? cSJAdError.getMsg() : null;
        Log.d("TAds", "csj splash onSplashRenderFail：" + code + " " + msg);
        this.ad.reportError(code, msg);
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.CSJSplashAdListener
    public final void onSplashRenderSuccess(CSJSplashAd cSJSplashAd) {
        View splashView;
        Log.d("TAds", "csj splash onSplashRenderSuccess");
        AdPlatform adPlatform = AdPlatform.CSJ;
        CsjSplashAdLoader csjSplashAdLoader = this.ad;
        // onAdRendered goes out before the null check, so a null ad is still reported as rendered
        // before the fallback runs.
        this.listener.onAdRendered(adPlatform, csjSplashAdLoader.adSlotId, this.slotId);
        csjSplashAdLoader.splashAd = cSJSplashAd;
        Function0<Unit> splashFallback = this.onFail;
        if (cSJSplashAd == null) {
            splashFallback.invoke();
            return;
        }
        // The event listener is attached before the view enters the container.
        cSJSplashAd.setSplashAdListener(new CsjSplashEventListener(this.listener, csjSplashAdLoader, this.slotId));
        CSJSplashAd cSJSplashAd2 = csjSplashAdLoader.splashAd;
        // A null view also triggers the fallback. In that case the stored splashAd and its
        // listener stay set.
        if (cSJSplashAd2 == null || (splashView = cSJSplashAd2.getSplashView()) == null) {
            splashFallback.invoke();
            return;
        }
        ViewGroup viewGroup = this.container;
        // The container is emptied first, so that the splash view is its only child.
        viewGroup.removeAllViews();
        viewGroup.addView(splashView);
    }
}
