package ads.event

/**
 * What happened to an ad, as reported to the server.
 */
enum class AdEventAction {
    SHOW,
    CLICK,
    CLOSE,
    SUCCESS,
    FAIL,
}
