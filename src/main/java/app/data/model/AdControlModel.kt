package app.data.model

import kotlinx.serialization.Serializable

/**
 * 广告控制模型
 */
@Serializable
data class AdControlModel(
    val autoInterval: List<String> = emptyList(),
    val autoEnable: Boolean = false,
    val enableTransition: Boolean = false,
    val enableFunction: Boolean = false,
    val enableLottie: Boolean = false,
    val lottieUrl: String? = null,
)
