package params

/**
 * One ad event report (/api/ad/report): the ad type, the event, the error's code and message, the
 * ad's id, the load's request id and the platform.
 */
data class AdReportParams(
    val adType: String?,
    val adStatus: Int?,
    val adErrorCode: Int,
    val adErrorMsg: String?,
    val adId: String?,
    val requestId: String?,
    val adn: String?,
)
