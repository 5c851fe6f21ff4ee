package ads.loader;

import android.app.Activity;

import app.compose.main.AdEventReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Loads an interstitial ad for the load's request id and shows it in the activity, reporting its
 * events; onFailure goes on to the next platform.
 */
public interface AdDisplayer {
    void show(Activity activity, String requestId, AdEventReporter reporter, Function0<Unit> onFailure);
}
