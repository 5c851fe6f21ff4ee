/*
 * A reusable colour function that composites StatusBarScrim.scrimColor over a given colour, shared
 * through one instance.
 */
package app.ui.statusbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

class ColorOverBackground : (Color) -> Color {
    override fun invoke(color: Color) = StatusBarScrim.scrimColor.compositeOver(color)

    companion object {
        val instance = ColorOverBackground()
    }
}
