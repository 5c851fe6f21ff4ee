package app.callbacks

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.data.variables.SCREEN_PADDING
import com.obmenia.simple.mp.compose.data.variables.SMALL_SPACING

/** The top line of a detail screen: a back arrow and the name of the screen it goes back to. */
@Composable
fun ScreenHeader(title: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = SCREEN_PADDING, vertical = SMALL_SPACING),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(SMALL_SPACING)
    ) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.Back))
        Text(title, style = MaterialTheme.typography.titleLarge)
    }
}

/** Play and shuffle buttons over a list of songs; [color] (packed Color bits) fills the play button. */
@Composable
fun GenreHeader(color: Long, onPlayClick: () -> Unit, onShuffleClick: () -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(SCREEN_PADDING)) {
        Button(onClick = onPlayClick, colors = ButtonDefaults.buttonColors(containerColor = Color(color.toULong()))) {
            Text(stringResource(R.string.Play))
        }
        OutlinedButton(onClick = onShuffleClick) { Text(stringResource(R.string.Shuffle)) }
    }
}
