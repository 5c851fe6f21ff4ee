/*
 * Adds one lazy-list row per song to a LazyListScope. Both branches read the same items list and
 * differ only in the numbers passed to the key, content-type and row helpers.
 */
package app.ui.lists

import androidx.compose.foundation.lazy.LazyListScope
import app.albums.album.SongItemContent
import app.callbacks.ItemLookup
import app.callbacks.ItemProbe
import app.common.SongRowKey
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Song

class PlaylistListContent(
    val kind: Int,
    val vm: MainVM,
    val items: ArrayList<Song>,
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        // Kind 0 takes the first branch and any other value the second. The row count is taken
        // from items.size each time invoke runs.
        when (kind) {
            0 -> scope.items(
                count = items.size,
                key = ItemLookup(27, SongRowKey(6), items),
                contentType = ItemProbe(items, 1),
                itemContent = { index -> SongItemContent(1, items, vm, items)(this, index) },
            )
            else -> scope.items(
                count = items.size,
                key = ItemLookup(26, SongRowKey(7), items),
                contentType = ItemProbe(items, 0),
                itemContent = { index -> SongItemContent(0, items, vm, items)(this, index) },
            )
        }
    }
}
