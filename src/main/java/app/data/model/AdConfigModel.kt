package app.data.model

import kotlinx.serialization.Serializable

/**
 * 广告配置: every field has a default, so missing keys decode as ads off.
 */
@Serializable
data class AdConfigModel(
    // 广告总开关
    val isEnable: Boolean = false,
    // CSJ App ID
    val csjAppId: String? = null,
    // 广点通 App ID
    val gdtAppId: String? = null,
    // 百度 App ID
    val baiduAppId: String? = null,
    // 启动页广告配置
    val splashAd: SplashAdModel? = null,
    // 插屏广告配置
    val interstitialAd: InterstitialAdModel? = null,
    // 激励视频广告配置
    val rewardVideoAd: RewardVideoAdModel? = null,
    // banner广告配置
    val bannerAd: List<BannerAdModel>? = null,
    // 原生信息流广告配置
    val feedAd: FeedAdModel? = null,
    // 广告控制配置
    val adControl: AdControlModel? = null,
    // 开屏广告展示优先级配置
    val splashPriority: List<Int>? = null
)
