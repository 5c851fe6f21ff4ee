package app.nestedscroll.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Captures every argument of the layout call, so invoking it reruns the call with the same
 * modifier, state, content and placeholder.
 */
class ScrollLayoutContent(
    val modifier: Modifier,
    val state: NestedScrollOffsetState,
    val content: Function2<Composer, Int, Unit>,
    val placeholder: Function2<Composer, Int, Unit>,
    val changed: Int,
    val flags: Int,
) : (Composer, Int) -> Unit {
    // Runs the nested scroll layout again with the captured arguments when recomposed
    override fun invoke(composer: Composer, changedFlags: Int) {
        com.bumptech.glide.c_2.b(
            modifier, state, content, placeholder, composer, changed or 1, flags
        )
    }
}
