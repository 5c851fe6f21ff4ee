/*
 * Composable card for a playlist. It shows a clickable "Playlists" header, a centred square
 * playlist icon on a rounded tinted tile, and the title centred in bold below. Padding and a small
 * spacer separate the parts, and the header forwards its click to the caller's onClick.
 */
package app.ui.lists

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.callbacks.ClickableHeader
import app.components.SmallSpacer
import app.components.ListPadding
import com.obmenia.simple.mp.compose.data.variables.SMALL_SPACING
import com.lvxingetch.somusic.R

@Composable
fun GenrePlaylistCard(onClick: () -> Unit, title: String) {
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header text comes from a string resource, and taps on it call the onClick passed in.
        stringResource(R.string.Playlists).ClickableHeader(onClick = { onClick() })
        ListPadding()

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // The icon spans 60% of the width and is kept square. Clipping before the background
            // makes the tile follow the rounded corners. Padding applied after the background
            // insets the tinted icon inside the tile rather than shrinking the tile.
            Image(
                painter = painterResource(R.drawable.playlist_filled),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(14.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant)
                    .padding(SMALL_SPACING),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
            )
        }

        SmallSpacer()

        // The title fills the width so the centre alignment centres it under the icon.
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        ListPadding()
    }
}
