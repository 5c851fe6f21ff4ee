/*
 * Consumes scroll amounts from the owner's channel and applies them to a lazy list, flipping the
 * sign for a reversed layout or reverse direction.
 */
package app.ui2

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState

internal class LazyScrollFling(
    private val listState: LazyListState,
    private val reverseDirection: Boolean,
    private val owner: ReorderableState
) {
    private var scale = 1f

    // Scrolls the list by every amount received from the owner's channel; never returns.
    suspend fun run() {
        // Reverse direction on a non-vertical list gives 1 for a reversed layout and -1 otherwise;
        // every other list gives -1 when reversed and 1 otherwise. So a vertical reversed list
        // turns 5f into -5f.
        scale = if (reverseDirection && listState.layoutInfo.orientation != Orientation.Vertical) {
            if (listState.layoutInfo.reverseLayout) 1f else -1f
        } else {
            if (listState.layoutInfo.reverseLayout) -1f else 1f
        }
        while (true) {
            listState.scrollBy(owner.scrollChannel.receive() * scale)
        }
    }
}
