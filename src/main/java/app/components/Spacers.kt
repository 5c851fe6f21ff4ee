package app.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obmenia.simple.mp.compose.data.variables.SCREEN_PADDING
import com.obmenia.simple.mp.compose.data.variables.SMALL_SPACING

/** The space between a screen's parts, and at a list's ends. */
@Composable
fun ListPadding() = Spacer(Modifier.height(SCREEN_PADDING))

/** The small space between lines of one part. */
@Composable
fun SmallSpacer() = Spacer(Modifier.height(SMALL_SPACING))

/** The space between two buttons of a row. */
@Composable
fun ButtonSpacer() = Spacer(Modifier.width(SMALL_SPACING))
