package ads.loader;

import android.app.Activity;

import app.compose.main.AdEventReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows the ad for the given code in an activity, reporting events.
 */
public interface AdDisplayer {
    void show(Activity activity, String adCode, AdEventReporter reporter, Function0<Unit> options);
}
