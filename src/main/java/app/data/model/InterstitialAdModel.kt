/*
 * Holds interstitial ad settings: an enable flag, three nullable ad ids and two more flags, each
 * defaulted so any argument can be omitted.
 */
package app.data.model

import kotlinx.serialization.Serializable

/**
 * 插屏广告配置模型
 */
@Serializable
data class InterstitialAdModel(
    val isEnable: Boolean = false,
    val csjAdId: String? = null,
    val gdtAdId: String? = null,
    val gdtFull: Boolean = true,
    val baiduAdId: String? = null,
    val baiduFullVideo: Boolean = false,
) {
    companion object {}
}
