/*
 * Lays out the confirmation sheet for deleting a playlist and wires its buttons to the handler
 * classes of PlaylistDeleteActions. The class holds the screen's view models, coroutine scope,
 * navigator, playlist id and context, and its composable invoke reads them to build the click
 * handlers and the Delete button's content. Cancel gets CloseDeleteSheetAction, which only hides
 * the sheet; Delete gets DeletePlaylistAction, which navigates up and then deletes. Like any
 * composable, invoke must be called from inside a composition.
 */
package coroutine

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.callbacks.AppHeaderText
import app.components.ButtonSpacer
import app.components.SmallSpacer
import app.components.ListPadding
import app.ui.ToolbarIconContent
import com.obmenia.simple.mp.compose.data.variables.SCREEN_PADDING
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.PlaylistScreenVM
import com.lvxingetch.somusic.R
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the delete-playlist confirmation: a title, a prompt and two buttons. The constructor
 * values are captured by the click handlers below.
 */
class PlaylistDeleteSheet(
    val playlistViewModel: PlaylistScreenVM,
    val scope: CoroutineScope,
    val navController: NavHostController,
    val playlistId: String,
    val playlistsViewModel: PlaylistsScreenVM,
    val context: Context,
) {
    /**
     * A member composable: a PlaylistDeleteSheet is built with its values first, then invoke() is
     * called wherever the sheet content is composed.
     */
    @Composable
    fun invoke() {
        // Full width with SCREEN_PADDING on every side; the children stack from the top and align
        // to the start edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SCREEN_PADDING),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Title
            AppHeaderText(
                text = stringResource(R.string.DeletePlaylist),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 18.sp
            )

            // SmallSpacer separates the title from the prompt, and ListPadding below the prompt
            // separates it from the button row.
            SmallSpacer()
            Text(text = stringResource(R.string.ConfirmDeletePlaylist))
            ListPadding()

            // Cancel and delete playlist
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // The weighted spacer takes all free width, so both buttons sit at the right edge
                // of the row.
                Spacer(modifier = Modifier.fillMaxWidth().weight(1f))

                // remember keyed on playlistViewModel keeps one click handler across
                // recompositions and builds a new one only when the view model changes.
                Button(
                    onClick = remember(playlistViewModel) { CloseDeleteSheetAction(playlistViewModel, 4) },
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.surface),
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
                ) {
                    CancelLabel()
                }

                // ButtonSpacer puts the gap between Cancel and Delete; both stay at the right edge
                // because the weighted spacer comes before them.
                ButtonSpacer()

                // Delete has the primary fill and no border, which sets it apart from the
                // surface-coloured, bordered Cancel.
                Button(
                    onClick = remember(scope, navController, playlistViewModel, playlistId, playlistsViewModel) {
                        DeletePlaylistAction(scope, navController, playlistViewModel, playlistId, playlistsViewModel)
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                ) {
                    // context here is the constructor value, not one read from the composition.
                    ToolbarIconContent(context, 4)
                }
            }
        }
    }
}
