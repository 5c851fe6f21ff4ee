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
import androidx.compose.ui.unit.dp
import app.albums.album.AlbumListContent
import app.albums.album.VmListAction
import app.callbacks.PlayAllButtons
import app.components.SmallSpacer
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Song

/**
 * A header block over the album's song list. The songs are handed on unchanged to the view-model
 * actions and the list builder; padding is the play button's colour (packed Color bits).
 */
@Composable
fun ArtistAlbumListContent(
    padding: Long,
    viewModel: MainVM,
    albums: List<Song>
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
                    Color(padding.toULong()),
                    onPlayClick = VmListAction(8, viewModel, albums),
                    onShuffleClick = VmListAction(9, viewModel, albums)
                )

            }
        }

        // -- List of the album's songs --

        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(5.dp),
            content = AlbumListContent(4, viewModel, albums)
        )
    }
}
