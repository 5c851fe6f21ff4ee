/*
 * All four extensions do the same thing: they reinterpret the Long's bits unchanged as the ULong
 * that Color holds.
 */
package catppuccin

import androidx.compose.ui.graphics.Color

/**
 * The packed colours of app/catppuccin's palettes as Compose colours.
 */
val Long.toLightColor: Color get() = Color(toULong())
val Long.toDarkColor: Color get() = Color(toULong())
val Long.toAmoledColor: Color get() = Color(toULong())
val Long.toSystemColor: Color get() = Color(toULong())
