/*
 * Shows an album reached from an artist, reusing AlbumHalves with the artist-album header and
 * list.
 */
package app.artist.album

import androidx.compose.runtime.Composable
import app.albums.album.AlbumHalves
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.screens.main.artist.artist_album.ArtistAlbumScreenVM

/** "ArtistAlbum/{id}": an album opened from its artist's screen. */
@Composable
fun ArtistAlbumScreen(mainVM: MainVM, vm: ArtistAlbumScreenVM, id: Long, onBack: () -> Unit) {
    // This is the same split as AlbumScreen; only the header and body composables differ.
    AlbumHalves(mainVM, id, onBack, { back, cover, context, color, title, artist -> ArtistAlbumContent(back, cover, context, color, title, artist) }) { color, viewModel, songs -> ArtistAlbumListContent(color, viewModel, songs) }
}
