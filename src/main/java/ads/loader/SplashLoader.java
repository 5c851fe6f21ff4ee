/*
 * A Java contract for one platform's splash loader. The ad is drawn into container and its events
 * go to listener, while onFailure is a Kotlin Function0.
 */
package ads.loader;

import android.content.Context;
import android.view.ViewGroup;

import ads.events.AdEventListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Loads a splash ad into the container, reporting to the listener; onFailure goes on to the next
 * platform.
 */
public interface SplashLoader {
    void loadSplash(Context context, ViewGroup container, String requestId, AdEventListener listener, Function0<Unit> onFailure);
}
