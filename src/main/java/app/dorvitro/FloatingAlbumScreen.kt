/*
 * Wires the floating album's header and song-list composables into AlbumHalves.
 */
package app.dorvitro

import androidx.compose.runtime.Composable
import app.albums.album.AlbumHalves
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.screens.main.floating_album.FloatingAlbumScreenVM

/** "DorviTro/{albumID}": the floating album, opened over the main screen from the player. */
@Composable
fun FloatingAlbumScreen(mainVM: MainVM, vm: FloatingAlbumScreenVM, id: Long, onBack: () -> Unit) {
    // Both lambdas pass their arguments straight through in order, so onBack reaches the header as
    // its "Albums" tap.
    AlbumHalves(mainVM, id, onBack, { back, cover, context, color, title, artist -> FloatingAlbumHeaderContent(back, cover, context, color, title, artist) }) { color, viewModel, songs -> FloatingAlbumScreenContent(color, viewModel, songs) }
}
