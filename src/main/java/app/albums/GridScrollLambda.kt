/*
 * Suspending callable that jumps the given lazy grid back to its first item.
 */
package app.albums

import androidx.compose.foundation.lazy.grid.LazyGridState

class GridScrollLambda(
    private val gridState: LazyGridState
) {
    suspend operator fun invoke() {
        gridState.scrollToItem(0)
    }
}
