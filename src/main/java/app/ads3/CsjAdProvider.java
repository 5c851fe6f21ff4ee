/*
 * Connects the CSJ ad SDK to the app's AdProvider interface. The four ids from the constructor are
 * each handed to a new loader or displayer on every getter call. initialize reports through onDone
 * and then onResult. It does so at once when the SDK already reports ready, or otherwise later
 * through CsjInitCallback after init and start. isEnabled asks the SDK directly, so it reads false
 * until the SDK becomes ready.
 */
package app.ads3;

import ads.loader.AdDisplayer;
import ads.loader.RewardVideoLoader;
import ads.loader.AdProvider;
import ads.loader.SplashLoader;
import ads.platform.AdPlatform;
import adtypes.InitResult;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obmenia.simple.mp.compose.MyApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class CsjAdProvider implements AdProvider {
    public final String appId;
    public final String interstitialId;
    public final String rewardId;
    public final String splashId;

    public CsjAdProvider(String appId, String splashId, String interstitialId, String rewardId) {
        this.appId = appId;
        this.splashId = splashId;
        this.interstitialId = interstitialId;
        this.rewardId = rewardId;
    }

    @Override // ads.loader.AdProvider
    public final SplashLoader getSplashLoader() {
        // Each call returns a new loader that holds only the splash id, so no loader object is
        // reused between requests.
        return new CsjSplashAdLoader(this.splashId);
    }

    @Override // ads.loader.AdProvider
    public final AdDisplayer getDisplayer() {
        return new CsjInterstitialAd(this.interstitialId);
    }

    @Override // ads.loader.AdProvider
    public final AdPlatform getAdPlatform() {
        return AdPlatform.CSJ;
    }

    @Override // ads.loader.AdProvider
    public final RewardVideoLoader getRewardVideoLoader() {
        return new CsjRewardAdLoader(this.rewardId);
    }

    @Override // ads.loader.AdProvider
    public final void initialize(MyApplication myApplication, Function0<Unit> onDone, Function4<AdPlatform, InitResult, Integer, String, Unit> onResult) {
        // A null or empty appId skips init. onDone still runs so startup goes on, but
        // nothing is reported to onResult.
        if (appId != null && appId.length() != 0) {
            if (TTAdSdk.isSdkReady()) {
                Log.d("TAds", "csj sdk init isSdkReady");
                // onDone runs before onResult, the same order CsjInitCallback keeps. Code 0 with a
                // null message marks success.
                onDone.invoke();
                onResult.invoke(AdPlatform.CSJ, InitResult.SUCCESS, 0, null);
                return;
            } else {
                // Mediation is off, only one process is supported and AdsCustomController supplies
                // the privacy answers. The network-type numbers are passed as they stand.
                TTAdSdk.init(myApplication, new TTAdConfig.Builder().appId(appId).useMediation(false).titleBarTheme(0).allowShowNotify(true).directDownloadNetworkType(4, 3, 5, 6).supportMultiProcess(false).customController(new AdsCustomController()).build());
                // The outcome arrives through CsjInitCallback, which calls onDone and then
                // onResult for both success and failure.
                TTAdSdk.start(new CsjInitCallback(onDone, onResult));
                return;
            }
        }
        Log.d("TAds", "csj appId null");
        onDone.invoke();
    }

    @Override // ads.loader.AdProvider
    public final boolean isEnabled() {
        // Depends only on SDK state, so after the null-appId path it stays false.
        return TTAdSdk.isSdkReady();
    }
}
