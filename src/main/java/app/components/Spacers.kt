package app.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obmenia.simple.mp.compose.data.variables.SCREEN_PADDING
import com.obmenia.simple.mp.compose.data.variables.SMALL_SPACING

/** The space between the blocks of a screen. */
@Composable
fun ListPadding() {
    Spacer(modifier = Modifier.height(SCREEN_PADDING))
}

/** A small vertical space. */
@Composable
fun EmptyStateView() {
    Spacer(modifier = Modifier.height(SMALL_SPACING))
}
