/*
 * Builds cache keys from Uri models and separates android.resource URIs by night mode, so light
 * and dark variants of a resource never share an entry.
 */
package app.cache.key

import android.content.ContentResolver
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import cachekey.Keyer
import request.Options
import util.Utils

class ResourceUriKeyer : Keyer {
    override fun key(model: Any, options: Options): String {
        if ((model as Uri).scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val configuration = options.context.resources.configuration
            val bitmapConfigs: Array<Bitmap.Config> = Utils.bitmapConfigs
            // Masking uiMode keeps only the night bits: with night mode on they give 32, so the
            // key ends in "-32".
            return model.toString() + "-" + (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        }
        return model.toString()
    }
}
