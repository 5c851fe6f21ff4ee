/*
 * A grid cell for a playlist. PlaylistItem routes a tap to the playlist's page, PlaylistCell draws
 * the decoded cover and the name, and PlaylistCover draws either a square image or a tinted
 * placeholder. The cover is decoded from the playlist's image only when that value changes.
 */
package screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavHostController
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.data.mongodb.items.Playlist
import com.obmenia.simple.mp.compose.data.variables.SMALL_SPACING
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.decodeCover

/**
 * A cell of the playlists grid: the playlist's cover and name; a tap opens the playlist.
 */
@Composable
fun PlaylistItem(playlist: Playlist, vm: PlaylistsScreenVM, nav: NavHostController, context: Context) =
    PlaylistCell(playlist) { nav.navigate("Playlist/${playlist.id}") }

@Composable
fun PlaylistCell(playlist: Playlist, onClick: () -> Unit) {
    // Decoding runs again only when playlist.image changes; a null image gives a null cover
    // without calling decodeCover.
    val cover = remember(playlist.image) { playlist.image?.let(::decodeCover) }
    // clickable comes before padding, so the padded margin is part of the tap area.
    Column(Modifier.fillMaxWidth().clickable { onClick() }.padding(SMALL_SPACING), horizontalAlignment = Alignment.CenterHorizontally) {
        PlaylistCover(cover, Modifier.fillMaxWidth())
        // A name longer than one line is cut off with an ellipsis.
        Text(playlist.name, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/**
 * A square cover: the image, or the placeholder shape in the accent colour.
 */
@Composable
fun PlaylistCover(cover: ImageBitmap?, modifier: Modifier) {
    // The modifier makes the cover square first, then rounds it with a corner radius of twice
    // SMALL_SPACING; both branches start from it.
    val shape = modifier.aspectRatio(1f).clip(RoundedCornerShape(SMALL_SPACING * 2))
    if (cover != null) {
        Image(cover, null, shape)
    } else {
        // The background is painted before the padding, so it fills the whole square and the
        // tinted icon sits inset by SMALL_SPACING.
        Image(
            painterResource(R.drawable.playlist_filled), null,
            shape.background(MaterialTheme.colorScheme.surfaceVariant).padding(SMALL_SPACING),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
        )
    }
}
