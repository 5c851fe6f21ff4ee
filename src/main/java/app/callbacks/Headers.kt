/*
 * Shared header pieces. They are a text wrapper, a back row that shows the target screen's name
 * and goes back on tap, and a pair of play-all and shuffle buttons that share one accent colour.
 */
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.data.variables.SCREEN_PADDING
import com.obmenia.simple.mp.compose.data.variables.SMALL_SPACING

/**
 * An unspecified colour and size and a null weight and alignment leave those styles to the
 * surrounding text style, so callers set only what differs.
 */
@Composable
fun AppHeaderText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
) = Text(text, modifier, color = color, fontSize = fontSize, fontWeight = fontWeight, textAlign = textAlign)

/**
 * A screen's back header: an arrow and the screen it goes back to; a tap runs onClick.
 */
@Composable
fun String.ClickableHeader(onClick: () -> Unit) {
    // The click is placed before the padding, so the whole padded row is the tap target.
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onClick() }.padding(SCREEN_PADDING),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The arrow carries the Back string as its description for accessibility services.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.Back))
        AppHeaderText(modifier = Modifier.padding(start = SCREEN_PADDING), text = this@ClickableHeader, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * A list's play-all and shuffle buttons, in the accent colour.
 */
@Composable
fun PlayAllButtons(accentColor: Color, onPlayClick: () -> Unit, onShuffleClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = SCREEN_PADDING),
        horizontalArrangement = Arrangement.spacedBy(SMALL_SPACING)
    ) {
        // Only the container colour is overridden, and one colours object serves both buttons, so
        // they always match.
        val colors = ButtonDefaults.buttonColors(containerColor = accentColor)
        // Play and shuffle are separate callbacks; this row starts nothing itself.
        Button(onClick = onPlayClick, colors = colors) { Text(stringResource(R.string.PlayAll)) }
        Button(onClick = onShuffleClick, colors = colors) { Text(stringResource(R.string.Shuffle)) }
    }
}
