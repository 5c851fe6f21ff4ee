/*
 * Holds splash ad settings, defaulting to disabled with all three ad IDs null.
 */
package app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SplashAdModel(
    val isEnable: Boolean = false,
    val csjAdId: String? = null,
    val gdtAdId: String? = null,
    val baiduAdId: String? = null
) {
    companion object
}
