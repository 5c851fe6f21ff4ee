/*
 * Suspending callable that scrolls a pager by caseIndex. Index 0 calls l with page, which no other
 * case uses, and the other indexes call j or c with argument 0 or 1.
 */
package app.pager

import com.google.accompanist.pager.PagerState
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class PagerScrollLambda(
    private val caseIndex: Int,
    private val pagerState: PagerState,
    private val page: Int
) {
    suspend operator fun invoke() {
        // The pager's scroll entry points are static and take the continuation as their last argument
        when (caseIndex) {
            0 -> pagerState.l(page)
            // The block gets the current continuation, and its return value is either the result
            // or the marker that the call suspended.
            3, 5, 7, 9 -> suspendCoroutineUninterceptedOrReturn<Any?> { PagerState.j(pagerState, 0, it) }
            4, 6, 8, 10 -> suspendCoroutineUninterceptedOrReturn<Any?> { PagerState.j(pagerState, 1, it) }
            1, 11 -> suspendCoroutineUninterceptedOrReturn<Any?> { PagerState.c(pagerState, 0, it) }
            else -> suspendCoroutineUninterceptedOrReturn<Any?> { PagerState.c(pagerState, 1, it) }
        }
    }
}
