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
import androidx.compose.ui.unit.dp

import app.callbacks.GenreHeader

import components.EmptyStateView

import com.obmenia.simple.mp.compose.activities.main.MainVM

/**
 * Album screen: a header with shuffle and play actions above the song list. Every play action is
 * given the full songsList, so playback always covers the whole album.
 */
@Composable
fun AlbumScreenContent(
    id: Long,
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
                EmptyStateView()
                GenreHeader(
                    id = id,
                    onShuffleClick = {
                        mainVM.shuffleSongs(songs = songsList)
                    },
                    onPlayClick = {
                        mainVM.playSongs(songs = songsList)
                    }
                )
            }
        }

        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {

            // Rows are built by index. `it` is the row's index into songsList, so tapping the
            // third row plays position 2 of that same list.
            items(
                count = songsList.size,
                itemContent = {
                    val song = songsList[it]

                    SimpleMpSong(
                        title = song.title,
                        artist = song.artist,
                        image = song.image,
                        onClick = {
                            mainVM.playSong(
                                index = it,
                                songs = songsList
                            )
                        }
                    )
                }
            )

            // A padding item after the last song, so the final row is not flush with the bottom
            // edge.
            item { AlbumScreenItemLambda() }
        }
    }
}
