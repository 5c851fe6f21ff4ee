/*
 * Draws one album from the library by splitting it into a header that scrolls away and a body.
 * Album-like screens can reuse the same split with their own header and body composables.
 */
package app.albums.album

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Song
import com.obmenia.simple.mp.compose.screens.main.albums.album.AlbumScreenVM
import moe.tlaster.nestedscrollview.VerticalNestedScrollView
import moe.tlaster.nestedscrollview.rememberNestedScrollViewState

/** "Album/{id}": the album's cover and names, which scroll away over its play buttons and songs. */
@Composable
fun AlbumScreen(mainVM: MainVM, vm: AlbumScreenVM, id: Long, onBack: () -> Unit) {
    // The lambdas only adapt AlbumHeaderContent and AlbumScreenContent to the slots that
    // AlbumHalves expects.
    AlbumHalves(mainVM, id, onBack, { back, cover, context, color, title, artist -> AlbumHeaderContent(back, cover, context, color, title, artist) }) { color, viewModel, songs -> AlbumScreenContent(color, viewModel, songs) }
}

/**
 * The album [id] of MainVM's library as a [header] (back action, cover, context, the placeholder's
 * background, title, artist) that scrolls away before the [body] (the play button's colour, MainVM,
 * songs) scrolls; nothing while the library has no such album.
 */
@Composable
fun AlbumHalves(
    mainVM: MainVM,
    id: Long,
    onBack: () -> Unit,
    header: @Composable (() -> Unit, Bitmap?, Context, Long, String, String) -> Unit,
    body: @Composable (Long, MainVM, List<Song>) -> Unit
) {
    // collectAsState recomposes this whenever songsState changes, so the album is looked up again
    // each time.
    val songsData by mainVM.songsState.collectAsState()
    val album = songsData?.albums?.firstOrNull { it.id == id } ?: return
    val context = LocalContext.current
    val colors = MaterialTheme.colorScheme
    // Colours are passed as the raw bits of Color.value converted to Long. The header shows the
    // first song's artist, so the album must hold at least one song.
    VerticalNestedScrollView(
        state = rememberNestedScrollViewState(),
        header = { header(onBack, album.art, context, colors.surfaceVariant.value.toLong(), album.title, album.songs[0].artist) },
        content = { body(colors.primary.value.toLong(), mainVM, album.songs) }
    )
}
