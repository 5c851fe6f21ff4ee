/*
 * Known ad networks, each keyed by the lowercase id that the server uses.
 */
package ads.platform

/**
 * The ad platforms; [id] is how the server's priority lists name them.
 */
enum class AdPlatform(val id: String) {
    CSJ("csj"),
    GDT("gdt"),
    BAIDU("baidu"),
}
