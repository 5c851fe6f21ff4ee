/*
 * Holds a header offset between maxOffset (negative) and 0, which nested scroll deltas and flings
 * move; ScrollMeasurePolicy reads the offset and sets maxOffset. scrollBy adds each consumed delta
 * to accumulatedDelta, and fling takes its direction from that sum and then clears it.
 */
package app.nestedscroll.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.tlaster.nestedscrollview.NestedScrollConnectionHolder

class NestedScrollOffsetState(
    val scope: CoroutineScope,
    initialOffset: Float,
    initialMaxOffset: Float,
) {
    val connection = NestedScrollConnectionHolder(this)
    val offset = Animatable(initialOffset)
    val maxOffset = mutableStateOf(initialMaxOffset)
    val offsetValue: Float
        get() = offset.value
    var accumulatedDelta: Float = 0f

    // Moves the offset by the delta while it can still move that way; returns the consumed delta
    fun scrollBy(delta: Float): Float {
        if ((delta < 0 && offsetValue > maxOffset.value) || (delta > 0 && offsetValue < 0)) {
            accumulatedDelta += delta
            scope.launch {
                // The snap runs in a launched coroutine, so offsetValue may not show it yet. The
                // full delta is returned even when clamping absorbs less: offset -90, max -100 and
                // delta -30 snap to -100.
                offset.snapTo((offsetValue + delta).coerceIn(maxOffset.value, 0f))
            }
            return delta
        }
        return 0f
    }

    // Lets the offset decay with the fling while it is between its bounds; returns the leftover velocity
    suspend fun fling(velocity: Float): Float {
        if (velocity == 0f) {
            return velocity
        }
        if (velocity > 0 && offsetValue == 0f) {
            return velocity
        }
        // The sign comes from the scrolled direction, not the velocity. With no accumulated delta,
        // copySign gives a positive value.
        val velocityWithSign = Math.copySign(velocity, accumulatedDelta)
        accumulatedDelta = 0f
        if (offsetValue > maxOffset.value && offsetValue <= 0) {
            val remain = offset.animateDecay(
                initialVelocity = velocityWithSign,
                animationSpec = exponentialDecay()
            ).endState.velocity
            // If the decay ran all the way to 0, the caller gets back the whole original velocity.
            return if (offsetValue != 0f) remain else velocity
        }
        return 0f
    }
}
