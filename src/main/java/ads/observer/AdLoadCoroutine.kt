package ads.observer

import ads.event.AdEventAction

import ads.model.AdType

import android.util.Log

import com.belvinex.shared.viewmodel.AdViewModel

import kotlinx.coroutines.CoroutineScope

import params.AdLoadParams

class AdLoadCoroutine(
    private val viewModel: AdViewModel,
    private val request: AdType,
    private val config: AdEventAction,
    private val slotId: Int?,
    private val pageId: String?,
    private val source: String?,
    private val token: String?,
    private val extra: String?
)  {
    suspend operator fun invoke(scope: CoroutineScope) {
        val repo = viewModel.adConfig
        val sdkType = request.sdkType
        val adType = config.adType
        // A missing slot id is sent as 0.
        val sid = slotId ?: 0
        val params = AdLoadParams(sdkType, adType, sid, pageId, source, token, extra)
        // Collection runs until the flow completes; the outcome is only logged.
        repo.asFlow(params).collect { Log.d("TAds", "ad report: $it") }
    }
}
