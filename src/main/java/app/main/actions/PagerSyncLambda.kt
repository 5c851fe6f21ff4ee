/*
 * Keeps a pager and MainVM.indexState in step, in a direction chosen by mode. Modes 0 and 1 scroll
 * the pager to the stored index once. Any other mode watches pagerState.isScrollInProgress and
 * hands each change to CollectorLambda instances that share a mutable IntRef starting at 0.
 */
package app.main.actions

import androidx.compose.runtime.snapshotFlow
import app.albums.CollectorLambda
import com.google.accompanist.pager.PagerState
import com.obmenia.simple.mp.compose.activities.main.MainVM
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * PagerSyncLambda — HorizontalPager ↔ MainViewModel 翻页同步，mode 决定执行哪一种同步。
 */
class PagerSyncLambda(
    private val pagerState: PagerState,
    private val mainViewModel: MainVM,
    private val mode: Int,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        when (mode) {
            // ---------- ① MainViewModel indexState → Pager 同步 ----------
            // Initial sync
            0 -> {
                val targetIndex = mainViewModel.indexState.value
                pagerState.scrollToPage(targetIndex)
            }

            // Sync only when the index differs from the current page
            1 -> {
                val idx = mainViewModel.indexState.value
                // For example, index 2 with current page 2 skips the scroll, so no redundant
                // scroll is started.
                if (idx != pagerState.currentPage)
                    pagerState.scrollToPage(mainViewModel.indexState.value)
            }

            // ---------- ② Pager settled → MainViewModel 同步 ----------
            else -> {
                val settledCollector = CollectorLambda(5, pagerState, mainViewModel)
                val collectorState = Ref.IntRef()
                // Collecting a snapshotFlow does not complete on its own, so this branch suspends
                // until the calling coroutine is cancelled.
                snapshotFlow { pagerState.isScrollInProgress }
                    .collect(CollectorLambda(8, collectorState, settledCollector))
            }
        }
    }

}
