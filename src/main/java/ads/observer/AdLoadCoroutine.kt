package ads.observer

import ads.observer.AdStateObserver

import com.belvinex.shared.viewmodel.AdViewModel

import kotlinx.coroutines.CoroutineScope

import params.AdLoadParams

import sdk.SdkInfo

import slot.AdSlot

class AdLoadCoroutine(
    private val viewModel: AdViewModel,
    private val request: SdkInfo,
    private val config: AdSlot,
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
        // Collection runs until the flow completes, and every state goes to one AdStateObserver
        // for this slot.
        repo.asFlow(params).collect(AdStateObserver(config, 1))
    }
}
