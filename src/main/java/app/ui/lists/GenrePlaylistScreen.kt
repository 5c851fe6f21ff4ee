/*
 * Filters the library by exact genre match and shows the result under a back header.
 */
package app.ui.lists

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.obmenia.simple.mp.compose.activities.main.MainVM

/**
 * "GenrePlaylist/{genre}": the library's songs of the genre, with play all and shuffle.
 */
@Composable
fun GenrePlaylistScreen(mainVM: MainVM, genre: String, onBack: () -> Unit) {
    val library = mainVM.songsState.collectAsState().value
    // Re-filters only when the library snapshot or the genre changes. A null library gives an
    // empty list, and matching is exact and case-sensitive.
    val songs = remember(library, genre) { ArrayList(library?.songs.orEmpty().filter { it.genre == genre }) }
    Column {
        GenrePlaylistCard(onClick = onBack, title = genre)
        GenrePlaylistContent(mainVM, songs)()
    }
}
