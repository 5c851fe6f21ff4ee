/*
 * Ad formats, each with the string sent as a report's adType.
 */
package ads.model

/**
 * The ad formats the main screen reports on; [sdkType] is the report's adType.
 */
enum class AdType(val sdkType: String) {
    INTERSTITIAL("interstitial"),
    REWARD_VIDEO("reward_video"),
}
