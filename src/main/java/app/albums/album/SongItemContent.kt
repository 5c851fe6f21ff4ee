/*
 * Renders one row of a lazy song list: it picks the song at the given index, builds a play handler
 * that is remembered across recompositions, and hands both to SongItem.
 */
package app.albums.album

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.callbacks.SongItem
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Song

class SongItemContent(
    val variant: Int,
    val songs: List<Song>,
    val viewModel: MainVM,
    val queue: List<Song>
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope, index: Int
    ) {

        // The index must lie within songs, or the list lookup throws.
        val song = songs[index]

        // The handler is rebuilt only when viewModel, queue or song changes.
        val play = remember(viewModel, queue, song) {
            // Variants 0..7 map to their own handler, every other value to handler 8
            PlaySongLambda(viewModel, queue, song, if (variant in 0..7) variant else 8)
        }

        SongItem(
            song = song,
            viewModel = viewModel,
            play = play
        )

    }

}
