package ads.loader;

import android.app.Activity;

import app.compose.main.AdEventReporter;

/**
 * Loads an ad by its configuration code, reporting through the listener.
 */
public interface AdLoader2 {
    void load2(Activity activity, String adConfigCode, AdEventReporter listener, AdOptions options);
}
