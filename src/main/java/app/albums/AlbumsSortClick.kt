/*
 * Acts as a no-argument click handler that toggles the album sort. It reads the stored sort key
 * and picks the next key and prebuilt list. It hands both to the view model, then closes the menu
 * and scrolls the grid to the top.
 */
package app.albums

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridState
import com.obmenia.simple.mp.compose.data.data_classes.Album
import com.obmenia.simple.mp.compose.screens.main.albums.AlbumsScreenVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AlbumsSortClick(
    private val caseIndex: Int,
    private val context: Context,
    private val sortedList: List<Album>,
    private val alternateList: List<Album>,
    private val albumsViewModel: AlbumsScreenVM,
    private val scope: CoroutineScope,
    private val gridState: LazyGridState
) :() -> Unit {
    override fun invoke() {
        val sort = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            .getString("AlbumsSort", "recent")

        val op = when (caseIndex) {
            0 -> Pair("recent", "oldest")
            1 -> Pair("ascendent", "descendent")
            else -> Pair("artistAscendent", "artistDescendent")
        }

        // Example: stored "recent" with caseIndex 0 gives "oldest" and sortedList. Any other
        // stored key, even one from another pair, gives the pair's first key and alternateList.
        val pos = if (sort == op.first) op.second else op.first
        val list = if (sort == op.first) sortedList else alternateList

        albumsViewModel.updateSort(pos)
        albumsViewModel.albums.update {
            list
        }

        scope.launch {
            albumsViewModel.setMenuExpanded(false)

            delay(200)
            gridState.scrollToItem(0)
        }
    }
}
