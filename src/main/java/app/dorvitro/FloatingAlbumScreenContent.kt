/*
 * Lays out the floating album's body: a centred play and shuffle row, then the album's songs in a
 * lazy list, all driven by MainVM and the given songs.
 */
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
import com.obmenia.simple.mp.compose.data.variables.SMALL_SPACING
import app.albums.album.VmListAction
import app.callbacks.PlayAllButtons
import app.albums.album.AlbumListContent
import app.components.SmallSpacer
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Song

/**
 * The floating album's play and shuffle header over its song list; color is the play button's
 * colour (packed Color bits).
 */
@Composable
fun FloatingAlbumScreenContent(
    color: Long,
    viewModel: MainVM,
    songs: List<Song>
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

            // The inner column spans the full width, so CenterHorizontally puts the buttons in the
            // middle of the screen rather than at the row's start.
            Column(

                verticalArrangement = Arrangement.Top,
                modifier = Modifier
                    .fillMaxWidth()
                , horizontalAlignment = Alignment.CenterHorizontally
            ) {

                SmallSpacer()

                // Color(color.toULong()) restores the colour from its packed bits, because a
                // colour's ULong value turned into Long by the caller and back keeps every bit.
                // Play and shuffle get the same VmListAction over viewModel and songs and differ
                // only in variants 10 and 11.
                PlayAllButtons(
                    Color(color.toULong()),
                    onPlayClick = VmListAction(10, viewModel, songs),
                    onShuffleClick = VmListAction(11, viewModel, songs)
                )
            }

        }

        // The album's songs: a tap plays the album from that song.
        LazyColumn(verticalArrangement = Arrangement.spacedBy(SMALL_SPACING), content = AlbumListContent(5, viewModel, songs))
    }

}
