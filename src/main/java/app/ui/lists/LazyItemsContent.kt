package app.ui.lists

import android.content.Context
import app.callbacks.AlbumItem
import app.callbacks.SongItem
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Album
import com.obmenia.simple.mp.compose.data.data_classes.Song
import com.lvxingetch.somusic.R
import core.types.SwitchedComputation
import app.images.BitmapLoader
import app.albums.album.PlaySongLambda

/**
 * Holds either song rows or album cells; mode decides how items, host and extra are cast.
 */
class LazyItemsContent private constructor(
    private val mode: Int,
    private val items: List<*>,
    private val host: Any,
    private val extra: Any,
) {
    /**
     * Song form: host is the MainVM and extra the current folder; mode must be 0 or 1, since any
     * other value takes the album branch.
     */
    constructor(
        files: ArrayList<Song>,
        vm: MainVM,
        currentFolder: ArrayList<Song>,
        mode: Int,
    ) : this(mode, files, vm, currentFolder)

    /**
     * Album form always uses mode 2, with a Context as host and the click callback, which gets the
     * album's id, as extra.
     */
    constructor(
        albums: List<Album>,
        onAlbumClick: (Long) -> Unit,
        context: Context,
    ) : this(2, albums, context, onAlbumClick)

    // Modes 0 and 1 render a song row inside a LazyItemScope, any other mode an album cell inside a LazyGridItemScope
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: Any, index: Int) {
        when (mode) {
            0 -> {
                val vm = host as MainVM
                val currentFolder = extra as ArrayList<Song>
                val song = (items as ArrayList<Song>)[index]
                // Keyed on the song, so the row's handler follows a change of the song at this
                // index; the last argument is all that differs from mode 1.
                val onSongClick = remember(vm, currentFolder, song) {
                    PlaySongLambda(vm, currentFolder, song, 0)
                }
                SongItem(
                    song = song,
                    viewModel = vm,
                    play = onSongClick,
                )
            }
            1 -> {
                val vm = host as MainVM
                val currentFolder = extra as ArrayList<Song>
                val song = (items as ArrayList<Song>)[index]
                val onSongClick = remember(vm, currentFolder, song) {
                    PlaySongLambda(vm, currentFolder, song, 1)
                }
                SongItem(
                    song = song,
                    viewModel = vm,
                    play = onSongClick,
                )
            }
            else -> {
                // Throws ClassCastException unless called from a lazy grid item.
                val gridScope = scope as LazyGridItemScope
                val onAlbumClick = extra as (Long) -> Unit
                val album = items[index] as Album
                // animateItemPlacement needs the grid item scope as receiver.
                val itemModifier = with(gridScope) { Modifier.animateItemPlacement() }
                // Keyed on the album, so the cell follows a change of its album (another one at this
                // index, or the same one refreshed).
                val albumImage = remember(album) {
                    album.art ?: BitmapLoader.loadBitmap(host as Context, R.drawable.cd, 200)
                }
                // Only the fallback image is tinted, so real album art keeps its colours.
                val albumColorFilter =
                    if (album.art == null) ColorFilter.tint(MaterialTheme.colorScheme.primary) else null
                val albumTitle = remember(album) { album.title }
                // Rebuilt only when the callback or album changes, so AlbumItem sees a stable
                // click object.
                val onClick = remember(onAlbumClick, album) { SwitchedComputation(5, onAlbumClick, album) }
                AlbumItem(
                    modifier = itemModifier,
                    albumImage = albumImage,
                    onClick = onClick,
                    albumTitle = albumTitle,
                    albumColorFilter = albumColorFilter,
                )
            }
        }
    }
}
