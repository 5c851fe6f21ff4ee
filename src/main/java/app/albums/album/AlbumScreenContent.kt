package app.albums.album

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

import app.callbacks.PlayAllButtons

import app.components.SmallSpacer

import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Song
import com.obmenia.simple.mp.compose.data.variables.SMALL_SPACING

/**
 * Album screen: a header with play and shuffle actions above the song list. Every play action is
 * given the full songsList, so playback always covers the whole album.
 */
@Composable
fun AlbumScreenContent(
    color: Long,
    mainVM: MainVM,
    songsList: List<Song>
) {

    Column (
        modifier = Modifier
            .fillMaxSize(),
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
            Column (
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SmallSpacer()
                // color is the play button's colour (packed Color bits)
                PlayAllButtons(
                    Color(color.toULong()),
                    onPlayClick = VmListAction(0, mainVM, songsList),
                    onShuffleClick = VmListAction(1, mainVM, songsList)
                )
            }
        }

        // Each row plays songsList from its song; a padding item comes first.
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(SMALL_SPACING),
            content = AlbumListContent(1, mainVM, songsList)
        )
    }
}
