package app.dorvitro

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
import app.albums.album.VmListAction
import app.callbacks.PlayAllButtons
import app.albums.album.AlbumListContent
import app.components.SmallSpacer
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Song

/**
 * The floating album's play and shuffle header over its song list; albumKey is the play button's
 * colour (packed Color bits).
 */
@Composable
fun DorviTroContent2(
    albumKey: Long,
    viewModel: MainVM,
    albums: List<Song>
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {

            Column(

                verticalArrangement = Arrangement.Top,
                modifier = Modifier
                    .fillMaxWidth()
                , horizontalAlignment = Alignment.CenterHorizontally
            ) {

                SmallSpacer()

                PlayAllButtons(
                    Color(albumKey.toULong()),
                    onPlayClick = VmListAction(10, viewModel, albums),
                    onShuffleClick = VmListAction(11, viewModel, albums)
                )
            }

        }

        // The album's songs: a tap plays the album from that song.
        LazyColumn(verticalArrangement = Arrangement.spacedBy(5.dp), content = AlbumListContent(5, viewModel, albums))
    }

}
