/*
 * Wraps a packed color as a function that adds a background of that color to any given Modifier.
 */
package app.artistcover

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Paints the modified element's background; [color] is a packed [Color] value. */
class BackgroundModifierLambda(val color: Long, val kind: Int) : (Modifier) -> Modifier {
    override fun invoke(modifier: Modifier): Modifier {
        // Every branch paints the same background, so the result depends only on color, whatever
        // kind holds.
        return when (kind) {
            0 -> modifier.background(Color(color.toULong()))
            1 -> modifier.background(Color(color.toULong()))
            else -> modifier.background(Color(color.toULong()))
        }
    }
}
