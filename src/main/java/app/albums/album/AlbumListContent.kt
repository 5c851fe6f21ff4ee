/*
 * Fills a LazyListScope with one of several song-list layouts, chosen by kind, and is passed as
 * list content through its invoke. Each branch hands LazyListScope.items the song count, an
 * ItemLookup as the key function, an ItemProbe as the content-type function, and a row lambda that
 * builds a SongItemContent for that index. Kinds 1 and 3 to 6 first add one header item before the
 * songs. In every branch the ItemLookup number is one above the ItemProbe number, for example 9
 * and 8 for kind 0. Kinds 0 to 4 key through songMapper, and the rest use the ITEM_KEY constants.
 */
package app.albums.album

import androidx.compose.foundation.lazy.LazyListScope
import app.artist.album.ArtistAlbumItemLambdas
import app.dorvitro.ITEM_KEY_1
import app.dorvitro.ITEM_KEY_2
import app.dorvitro.ITEM_KEY_3
import app.dorvitro.ITEM_KEY_4
import app.dorvitro.ITEM_LAMBDA_1
import app.dorvitro.ITEM_LAMBDA_2
import app.callbacks.ItemLookup
import app.callbacks.ItemProbe
import app.callbacks.songMapper
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Song

/**
 * kind selects the layout, and items is both counted for the lazy list and handed twice to each
 * SongItemContent.
 */
class AlbumListContent(
        private val kind: Int,
        private val viewModel: MainVM,
        private val items: List<Song>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        when (kind) {
            // Kind 0 has no header, so song index 0 is the first lazy item.
            0 -> scope.items(
                    items.size,
                    ItemLookup(9, songMapper, items),
                    ItemProbe(items, 8),
                    { index -> SongItemContent(1, items, viewModel, items)(this, index) }
            )
            1 -> {
                // The header is added before items, so it renders above every song row.
                scope.item(content = { AlbumScreenItemLambda() })
                scope.items(
                    items.size,
                    ItemLookup(8, songMapper, items),
                    ItemProbe(items, 7),
                    { index -> SongItemContent(0, items, viewModel, items)(this, index) }
                )
            }
            // Kind 2 is the only layout whose SongItemContent variant equals its own kind.
            2 -> scope.items(
                    items.size,
                    ItemLookup(11, songMapper, items),
                    ItemProbe(items, 10),
                    { index -> SongItemContent(2, items, viewModel, items)(this, index) }
            )
            // The SongItemContent variant is paired per kind: 1 takes 0, 0 takes 1, 3 takes
            // 4, 4 takes 3, 5 takes 6, 6 takes 5, 7 takes 8, and the fallback takes 7. Keep these
            // pairings when moving cases.
            3 -> {
                // Kinds 3 and 4 take their headers from ArtistAlbumItemLambdas, while 5 and 6 use
                // ITEM_LAMBDA constants.
                scope.item(content = ArtistAlbumItemLambdas.firstItemLambda)
                scope.items(
                    items.size,
                    ItemLookup(13, songMapper, items),
                    ItemProbe(items, 12),
                    { index -> SongItemContent(4, items, viewModel, items)(this, index) }
                )
            }
            4 -> {
                scope.item(content = ArtistAlbumItemLambdas.secondItemLambda)
                scope.items(
                    items.size,
                    ItemLookup(12, songMapper, items),
                    ItemProbe(items, 11),
                    { index -> SongItemContent(3, items, viewModel, items)(this, index) }
                )
            }
            5 -> {
                scope.item(content = ITEM_LAMBDA_1)
                scope.items(
                        items.size,
                        ItemLookup(17, ITEM_KEY_1, items),
                        ItemProbe(items, 16),
                        { index -> SongItemContent(6, items, viewModel, items)(this, index) }
                )
            }
            6 -> {
                scope.item(content = ITEM_LAMBDA_2)
                scope.items(
                        items.size,
                        ItemLookup(16, ITEM_KEY_2, items),
                        ItemProbe(items, 15),
                        { index -> SongItemContent(5, items, viewModel, items)(this, index) }
                )
            }
            // Kind 7 and the fallback have no header. The else branch also catches 8, negative
            // values and anything above 8.
            7 -> scope.items(
                    items.size,
                    ItemLookup(19, ITEM_KEY_3, items),
                    ItemProbe(items, 18),
                    { index -> SongItemContent(8, items, viewModel, items)(this, index) }
            )
            else -> scope.items(
                    items.size,
                    ItemLookup(18, ITEM_KEY_4, items),
                    ItemProbe(items, 17),
                    { index -> SongItemContent(7, items, viewModel, items)(this, index) }
            )
        }
    }
}
