/*
 * Places a header (first measurable) and content (second) along the orientation and shifts both by
 * the state's offset, so moving it from 0 to minus the header's size slides the header out and the
 * content into its place. Each pass writes the header size into maxOffset and into the
 * Animatable's bounds, and scrollBy and fling clamp against these. The layout always takes the
 * maximum constraints as its size.
 */
package app.nestedscroll.layout

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

class ScrollMeasurePolicy(
    val orientation: Orientation,
    val state: NestedScrollOffsetState,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        return layout(constraints.maxWidth, constraints.maxHeight) {
            when (orientation) {
                Orientation.Vertical -> {
                    // The header is measured unbounded in height, from 0 (not the view's own
                    // minimum, which would stretch it over the content), so its whole height sets
                    // the scroll range.
                    val placeable = measurables[0].measure(
                        constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity)
                    )
                    // For example, a 300px header at offset -120.4 is placed at y=-120.
                    placeable.place(0, state.offset.value.roundToInt())
                    // The state's range and the animation bounds both follow the header's latest
                    // height, so a resized header changes how far it can scroll.
                    state.maxOffset.value = -placeable.height.toFloat()
                    state.offset.updateBounds(
                        lowerBound = -placeable.height.toFloat(),
                        upperBound = 0f
                    )
                    // Content keeps the full incoming height rather than the height the header
                    // leaves, so it fills the view once the header has scrolled away.
                    measurables[1].measure(
                        constraints.copy(maxHeight = constraints.maxHeight)
                    ).also {
                        // With the example above, content starts at 300 - 120 = 180.
                        it.place(0, placeable.height + state.offset.value.roundToInt())
                    }
                }
                // The same steps on the x axis, using widths.
                Orientation.Horizontal -> {
                    val placeable = measurables[0].measure(
                        constraints.copy(minWidth = 0, maxWidth = Constraints.Infinity)
                    )
                    placeable.place(state.offset.value.roundToInt(), 0)
                    state.maxOffset.value = -placeable.width.toFloat()
                    state.offset.updateBounds(
                        lowerBound = -placeable.width.toFloat(),
                        upperBound = 0f
                    )
                    measurables[1].measure(
                        constraints.copy(maxWidth = constraints.maxWidth)
                    ).also {
                        it.place(state.offset.value.roundToInt() + placeable.width, 0)
                    }
                }
            }
        }
    }
}
