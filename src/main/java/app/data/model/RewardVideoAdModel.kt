package app.data.model

import kotlinx.serialization.Serializable

/**
 * 激励视频广告配置模型
 */
@Serializable
data class RewardVideoAdModel(
    val isEnable: Boolean = false,
    val csjAdId: String? = null,
)
