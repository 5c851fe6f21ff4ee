package ads.loader;

import android.app.Activity;

import app.compose.main.AdEventReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Loads an ad by its configuration code, reporting through the listener.
 */
public interface AdLoader2 {
    void load2(Activity activity, String adConfigCode, AdEventReporter listener, Function0<Unit> options);
}
