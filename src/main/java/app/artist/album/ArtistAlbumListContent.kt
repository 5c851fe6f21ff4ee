package app.artist.album

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.albums.album.AlbumListContent
import app.albums.album.VmListAction
import app.callbacks.PlayAllButtons
import app.components.SmallSpacer
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Song
import com.obmenia.simple.mp.compose.data.variables.SMALL_SPACING

/**
 * A header block over the album's song list. The songs are handed on unchanged to the view-model
 * actions and the list builder; color is the play button's colour (packed Color bits).
 */
@Composable
fun ArtistAlbumListContent(
    color: Long,
    viewModel: MainVM,
    songs: List<Song>
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                SmallSpacer()

                // The play and shuffle callbacks both wrap the same viewModel and songs and
                // differ only in the first VmListAction argument.
                PlayAllButtons(
                    Color(color.toULong()),
                    onPlayClick = VmListAction(8, viewModel, songs),
                    onShuffleClick = VmListAction(9, viewModel, songs)
                )

            }
        }

        // -- List of the album's songs --

        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(SMALL_SPACING),
            content = AlbumListContent(4, viewModel, songs)
        )
    }
}
