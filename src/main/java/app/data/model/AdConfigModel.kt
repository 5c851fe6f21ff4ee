package app.data.model

import kotlinx.serialization.Serializable

/**
 * Encoding comes from AdConfigModelSerializer, so any new or reordered parameter also needs its
 * descriptor, both decode paths, childSerializers and the constructor call updated.
 */
@Serializable(with = AdConfigModelSerializer::class)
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
