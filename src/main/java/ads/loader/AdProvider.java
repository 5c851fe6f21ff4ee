package ads.loader;

import ads.platform.AdPlatform;

import adtypes.InitResult;

import com.obmenia.simple.mp.compose.MyApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/**
 * Groups the loaders and displayer that one ad platform supplies, and the platform.
 */
public interface AdProvider {
    RewardVideoLoader getRewardVideoLoader();
    SplashLoader getSplashLoader();
    boolean isEnabled();
    AdDisplayer getDisplayer();
    void initialize(MyApplication application, Function0<Unit> onDone, Function4<AdPlatform, InitResult, Integer, String, Unit> onResult);
    AdPlatform getAdPlatform();
}
