package app.modifiers

import androidx.compose.ui.Modifier

/** Applies [block] to the modifier only when [condition] holds. */
fun Modifier.modifyIf(condition: Boolean, block: (Modifier) -> Modifier): Modifier = if (condition) block(this) else this
