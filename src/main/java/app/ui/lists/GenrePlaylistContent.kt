/*
 * Renders a song list as a full-size column: play and shuffle buttons tinted with the view model's
 * accent color, a padding row, then a lazy list built from the same songs and view model.
 */
package app.ui.lists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.albums.album.VmListAction
import app.callbacks.PlayAllButtons
import app.components.ListPadding
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Song

class GenrePlaylistContent(
    private val viewModel: MainVM,
    private val songs: ArrayList<Song>,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Collected as state, so a new accent color recomposes the buttons.
            val accentColor by viewModel.accentColor.collectAsState()

            // Keyed on viewModel and songs, so both handlers are rebuilt only when one of them
            // changes, not on every recomposition.
            val onPlayClick = remember(viewModel, songs) { VmListAction(2, viewModel, songs) }
            val onShuffleClick = remember(viewModel, songs) { VmListAction(3, viewModel, songs) }
            PlayAllButtons(
                accentColor = accentColor,
                onPlayClick = onPlayClick,
                onShuffleClick = onShuffleClick
            )

            ListPadding()

            // Remembered on the same keys, so the LazyColumn keeps one content builder until songs
            // or viewModel change.
            val listContent = remember(songs, viewModel) { PlaylistListContent(1, viewModel, songs) }
            LazyColumn(
                content = listContent
            )
        }
    }
}
