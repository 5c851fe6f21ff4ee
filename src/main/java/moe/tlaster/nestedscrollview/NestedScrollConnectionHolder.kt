/*
 * Passes vertical nested-scroll and fling deltas to NestedScrollOffsetState and reports what it
 * used up. The horizontal part is always zero. The state takes upward drags (negative y) before
 * the child, and downward drags only from what the child leaves over. Flings go to the state both
 * before and after the child.
 */
package moe.tlaster.nestedscrollview

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

import app.nestedscroll.layout.NestedScrollOffsetState

class NestedScrollConnectionHolder(private val state: NestedScrollOffsetState) :
    NestedScrollConnection {
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return available.copy(
            y = state.fling(available.y),
            x = 0f,
        )
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset {
        // Only touch drags count here, so scrolls driven by a fling are not passed on.
        if (available.y > 0 && source == NestedScrollSource.Drag) {
            return Offset(0f, state.scrollBy(available.y))
        }
        return Offset.Zero
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        return available.copy(
            y = state.fling(available.y),
            x = 0f,
        )
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Negative y goes to the state first, and the child gets only the remainder.
        if (available.y < 0 && source == NestedScrollSource.Drag) {
            return Offset(0f, state.scrollBy(available.y))
        }
        return Offset.Zero
    }
}
