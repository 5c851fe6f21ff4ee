/*
 * Two click handlers for the delete-playlist sheet, written as classes that implement () -> Unit
 * so they can go straight into a button's onClick, plus the Cancel label. Cancel only flips the
 * screen view model's sheet flag. Delete starts a coroutine that leaves the playlist screen and
 * then deletes through both view models.
 */
package coroutine

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.PlaylistScreenVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The delete sheet's Cancel: the sheet closes, the playlist stays.
 */
class CloseDeleteSheetAction(val playlistViewModel: PlaylistScreenVM, val kind: Int) : () -> Unit {
    override fun invoke() {
        // Only the sheet's visibility flag changes; the playlist and the navigation stay as they
        // are.
        playlistViewModel.showDeleteSheet.value = false
    }
}

/**
 * The delete sheet's Delete: back to the playlists, and the playlist is deleted.
 */
class DeletePlaylistAction(
    val scope: CoroutineScope,
    val navController: NavHostController,
    val playlistViewModel: PlaylistScreenVM,
    val playlistId: String,
    val playlistsViewModel: PlaylistsScreenVM,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // Navigation comes first inside the launched coroutine, so the playlist screen is
            // already popped when deletePlaylist runs; invoke itself returns before either step.
            navController.navigateUp()
            playlistViewModel.deletePlaylist(playlistId, playlistsViewModel)
        }
    }
}

/** The Cancel button's label, in the colour of the button's border (the button is the surface's). */
@Composable
fun CancelLabel() = Text(stringResource(R.string.Cancel), color = MaterialTheme.colorScheme.primary)
