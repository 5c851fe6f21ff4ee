package app.albums

import android.app.Application
import com.google.accompanist.pager.PagerState
import com.obmenia.simple.mp.compose.activities.main.MainVM
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Flow collectors of the player's title pager; [kind] selects which one.
 * 5: the pager settled ([first] the PagerState, [second] MainVM): plays the page's song of the queue.
 * 8: ([first] a Ref.IntRef counting the values, [second] the collector to tell) tells [second] when a
 * scroll ends, that is on each `false` after the first value.
 */
class CollectorLambda(private val kind: Int, private val first: Any?, private val second: Any?) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            5 -> {
                val page = (first as PagerState).currentPage
                val vm = second as MainVM
                val service = vm.service ?: return
                if (page != service.index && page in service.queue.indices) {
                    service.playQueue(vm.getApplication<Application>(), service.playlist, service.queue, page)
                }
            }
            else -> {
                val count = first as Ref.IntRef
                if (count.element++ > 0 && value == false) (second as FlowCollector<Any?>).emit(Unit)
            }
        }
    }
}
