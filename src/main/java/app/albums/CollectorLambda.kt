/*
 * One FlowCollector that stands in for several main-screen collectors. kind chooses how the two
 * captured values are read and what each emitted value does.
 */
package app.albums

import android.app.Application
import app.data.model.VerifierInfo
import app.result.AppResult
import com.belvinex.shared.viewmodel.AppVerifierViewModel
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.google.accompanist.pager.PagerState
import com.obmenia.simple.mp.compose.activities.main.MainVM
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Flow collectors of the player's title pager; [kind] selects which one.
 * 2: the server's verifier answered ([first] the AppVerifierViewModel, [second] MainActivity): a
 * Success is applied to the activity.
 * 5: the pager settled ([first] the PagerState, [second] MainVM): plays the page's song of the queue.
 * 8: ([first] a Ref.IntRef counting the values, [second] the collector to tell) tells [second] when a
 * scroll ends, that is on each `false` after the first value.
 */
class CollectorLambda(private val kind: Int, private val first: Any?, private val second: Any?) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Only a Success is applied, and its data must be a VerifierInfo; other results are
            // dropped.
            2 -> if (value is AppResult.Success) with(AppVerifierViewModel) { (second as MainActivity).applyVerificationResult(value.data as VerifierInfo) }
            5 -> {
                val page = (first as PagerState).currentPage
                val vm = second as MainVM
                val service = vm.service ?: return
                // With 3 songs and index 1, page 2 plays, while page 1 or page 3 does nothing.
                if (page != service.index && page in service.queue.indices) {
                    service.playQueue(vm.getApplication<Application>(), service.playlist, service.queue, page)
                }
            }
            else -> {
                val count = first as Ref.IntRef
                // The count rises on every value but tests its old value, so the first value never
                // emits. For true then false, only the second value sends Unit.
                if (count.element++ > 0 && value == false) (second as FlowCollector<Any?>).emit(Unit)
            }
        }
    }
}
