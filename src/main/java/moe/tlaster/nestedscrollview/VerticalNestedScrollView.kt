/*
 * A two-child vertical layout whose header and content share one NestedScrollOffsetState. The
 * nestedScroll modifier hands the content's scroll deltas to the state's connection, and
 * ScrollMeasurePolicy places both children from that state. rememberNestedScrollViewState creates
 * and saves the state, and the caller passes it into VerticalNestedScrollView.
 */
package moe.tlaster.nestedscrollview

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import app.nestedscroll.layout.NestedScrollOffsetState
import app.nestedscroll.layout.ScrollMeasurePolicy
import app.nestedscroll.layout.ScrollStateSaver

/** A nested-scroll state that starts with the header shown and survives recreation. */
@Composable
fun rememberNestedScrollViewState(): NestedScrollOffsetState {
    // The composition's scope goes both to the new state and to the saver, so a state restored
    // after recreation also gets a scope that lives as long as this composition.
    val scope = rememberCoroutineScope()
    return rememberSaveable(saver = ScrollStateSaver.saver(scope)) { NestedScrollOffsetState(scope, 0f, 0f) }
}

/**
 * [header] over [content]: a scroll up in the content first moves the header out of sight, then
 * scrolls the content; a scroll down brings the header back once the content is at its top.
 */
@Composable
fun VerticalNestedScrollView(
    modifier: Modifier = Modifier,
    state: NestedScrollOffsetState,
    header: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    // The header's Box is the first measurable the policy receives and the content's Box is the
    // second.
    Layout(
        content = {
            Box { header() }
            Box { content() }
        },
        // the content reaches below the view by the header's shown height: that part is cut off
        modifier = modifier.clipToBounds().nestedScroll(state.connection),
        measurePolicy = remember(state) { ScrollMeasurePolicy(Orientation.Vertical, state) }
    )
}
