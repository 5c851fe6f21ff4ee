/*
 * A Java contract for one platform's reward video loader. onFailure is a Kotlin Function0, so a
 * Kotlin lambda can be passed as it is.
 */
package ads.loader;

import android.app.Activity;

import app.compose.main.AdEventReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Loads a reward video ad for the load's request id and shows it, reporting through the reporter;
 * onFailure goes on to the next platform.
 */
public interface RewardVideoLoader {
    void loadRewardVideo(Activity activity, String requestId, AdEventReporter reporter, Function0<Unit> onFailure);
}
