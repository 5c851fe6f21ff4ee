package app.callbacks

import androidx.compose.ui.graphics.Color

/**
 * One colour-scheme choice: the accent's name, its colour, and the stored value ("FrappeBlue").
 */
data class Flavor(val name: String, val color: Color, val value: String)
