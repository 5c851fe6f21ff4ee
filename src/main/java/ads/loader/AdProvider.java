package ads.loader;

import app.ui.ActionSupplier;

import com.obmenia.simple.mp.compose.MyApplication;

import platform.AdPlatform;

import splash.compose.AdFailureReporter;

/**
 * Groups the loaders, displayer and platform listener that one ad backend supplies.
 */
public interface AdProvider {
    AdLoader2 getLoader();
    BannerLoader getBannerLoader();
    boolean isEnabled();
    AdDisplayer getDisplayer();
    void initialize(MyApplication caller, ActionSupplier supplier, AdFailureReporter reporter);
    AdPlatform getListener();
}
