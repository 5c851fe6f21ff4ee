package app.data.model

/**
 * /api/ad/priority's answer: the ad type it is for ("reward_video", "interstitial", ...) and the
 * platform ids (AdPlatform.id) in the order to try them.
 */
data class AdPriorityResponse(
    @JvmField val adType: String? = null,
    @JvmField val platforms: List<String>? = null,
)
