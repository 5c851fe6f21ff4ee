package app.nestedscroll.layout

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import kotlinx.coroutines.CoroutineScope

object ScrollStateSaver {
    /**
     * Saved as [offset, maxOffset] in that order, so restoring must read them back in the same
     * order.
     */
    val save: SaverScope.(NestedScrollOffsetState) -> List<Float> = {
        listOf(it.offsetValue, it.maxOffset.value)
    }

    /** The state saved by [save], restored with its offsets in [scope]. */
    fun saver(scope: CoroutineScope) = Saver(save, restore = { NestedScrollOffsetState(scope, it[0], it[1]) })
}
