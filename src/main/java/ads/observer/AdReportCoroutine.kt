/*
 * Sends one ad event report through the view model's adReport use case. The report is built from
 * the ad type, the event and optional error details, and each result that comes back is logged.
 */
package ads.observer

import ads.event.AdEventAction

import ads.model.AdType

import android.util.Log

import com.belvinex.shared.viewmodel.AdViewModel

import kotlinx.coroutines.CoroutineScope

import params.AdReportParams

class AdReportCoroutine(
    private val viewModel: AdViewModel,
    private val adType: AdType,
    private val action: AdEventAction,
    private val errorCode: Int?,
    private val errorMsg: String?,
    private val adId: String?,
    private val requestId: String?,
    private val adn: String?
)  {
    suspend operator fun invoke(scope: CoroutineScope) {
        val repo = viewModel.adReport
        val sdkType = adType.sdkType
        val adStatus = action.status
        // A missing error code is sent as 0.
        val code = errorCode ?: 0
        // For example, REWARD_VIDEO, CLOSE and no error code give sdkType "reward_video", adStatus
        // 3 and code 0.
        val params = AdReportParams(sdkType, adStatus, code, errorMsg, adId, requestId, adn)
        // Collection runs until the flow completes; the outcome is only logged.
        repo.asFlow(params).collect { Log.d("TAds", "ad report: $it") }
    }
}
