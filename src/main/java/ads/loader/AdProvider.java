package ads.loader;

import ads.platform.AdPlatform;

import adtypes.InitResult;

import com.obmenia.simple.mp.compose.MyApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/**
 * Groups the loaders, displayer and platform listener that one ad backend supplies.
 */
public interface AdProvider {
    AdLoader2 getLoader();
    BannerLoader getBannerLoader();
    boolean isEnabled();
    AdDisplayer getDisplayer();
    void initialize(MyApplication caller, Function0<Unit> supplier, Function4<AdPlatform, InitResult, Integer, String, Unit> reporter);
    AdPlatform getListener();
}
