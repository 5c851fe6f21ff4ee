/*
 * Shared spacing: the screen-edge padding and a small gap between items.
 */
package com.obmenia.simple.mp.compose.data.variables

import androidx.compose.ui.unit.dp

val SCREEN_PADDING = 14.dp
val SMALL_SPACING = 5.dp
