package ads.model

/**
 * The ad formats the main screen reports on.
 */
enum class AdType {
    INTERSTITIAL,
    REWARD_VIDEO,
}
