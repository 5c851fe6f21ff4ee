/*
 * Holds one shared, mutable ad config for the whole process.
 */
package app.data.config

import app.data.model.AdConfigModel

/**
 * The ad config of the running app, as the last server config gave it (null: ads off).
 */
object AdConfigStore {
    @JvmField
    var adConfig: AdConfigModel? = null
}
