package app.data.model

/**
 * /api/ad/ecpm/report's body: one shown ad's eCPM.
 */
data class EcpmReportRequest(
    val sdkName: String?,
    val slotId: String?,
    val ecpm: String?,
    val reqBiddingType: Int,
    val requestId: String?,
    val ritType: String?,
    val adRequestId: String?,
)
