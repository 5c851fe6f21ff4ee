package app.nestedscroll.layout

import androidx.compose.runtime.saveable.SaverScope
import lists.ListUtils

object ScrollStateSaver {
    /**
     * Saved as [offset, maxOffset] in that order, so restoring must read them back in the same
     * order.
     */
    val save: SaverScope.(NestedScrollOffsetState) -> List<Float> = {
        ListUtils.listOf(it.offsetValue, it.maxOffset.value)
    }
}
