package ads.loader;

import android.content.Context;
import android.view.ViewGroup;

import ads.events.AdEventListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Loads a banner ad into the container, reporting to listener and callback.
 */
public interface BannerLoader {
    void loadBanner(Context context, ViewGroup container, String adCode, AdEventListener listener, Function0<Unit> callback);
}
