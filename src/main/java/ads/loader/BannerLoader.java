package ads.loader;

import android.content.Context;
import android.view.ViewGroup;

import events.AdEventListener;

/**
 * Loads a banner ad into the container, reporting to listener and callback.
 */
public interface BannerLoader {
    void loadBanner(Context context, ViewGroup container, String adCode, AdEventListener listener, BannerCallback callback);
}
