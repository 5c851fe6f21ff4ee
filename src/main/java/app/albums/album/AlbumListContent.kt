package app.albums.album

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.artist.album.ArtistAlbumComposables
import app.dorvitro.DorviTroComposables
import app.dorvitro.DorviTroMappers
import app.callbacks.ItemLookup
import app.callbacks.ItemProbe
import app.callbacks.UiMapperLambda
import com.obmenia.simple.mp.compose.activities.main.MainVM

/**
 * Fills a lazy list in one of eight layouts chosen by kind. Any kind outside 0..7 falls through to
 * the last layout.
 */
class AlbumListContent(
        private val kind: Int,
        private val viewModel: MainVM,
        private val items: List<Song>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The arguments follow LazyListScope.items in order: count, key, contentType, then
        // itemContent. Keys from ItemLookup must be unique within the list, because Compose
        // rejects duplicate keys.
        when (kind) {
            // Kinds 0, 2 and 7 and the fallback add no header, so an empty items list leaves the
            // list empty.
            0 -> scope.items(
                    items.size,
                    ItemLookup(9, UiMapperLambda(12), items),
                    ItemProbe(items, 8),
                    composableLambdaInstance(-632812321, true, SongItemContent(items, viewModel, items, 1))
                            as @Composable LazyItemScope.(Int) -> Unit
            )
            1 -> {
                // The header is its own item ahead of the songs, so every song row sits one
                // position later in the overall list. The header still shows when items is empty.
                scope.item(content = ScreenComposables.header)
                scope.items(
                    items.size,
                    ItemLookup(8, UiMapperLambda(14), items),
                    ItemProbe(items, 7),
                    composableLambdaInstance(-632812321, true, SongItemContent(items, viewModel, items, 0))
                            as @Composable LazyItemScope.(Int) -> Unit
                )
            }
            2 -> scope.items(
                    items.size,
                    ItemLookup(11, UiMapperLambda(19), items),
                    ItemProbe(items, 10),
                    composableLambdaInstance(-632812321, true, SongItemContent(items, viewModel, items, 2))
                            as @Composable LazyItemScope.(Int) -> Unit
            )
            // The last SongItemContent argument is paired per kind: 1 takes 0, 0 takes 1, 3 takes
            // 4, 4 takes 3, 5 takes 6, 6 takes 5, 7 takes 8, and the fallback takes 7. Keep these
            // pairings when moving cases.
            3 -> {
                scope.item(content = ArtistAlbumComposables.secondaryHeader)
                scope.items(
                    items.size,
                    ItemLookup(13, UiMapperLambda(22), items),
                    ItemProbe(items, 12),
                    composableLambdaInstance(-632812321, true, SongItemContent(items, viewModel, items, 4))
                            as @Composable LazyItemScope.(Int) -> Unit
                )
            }
            4 -> {
                scope.item(content = ArtistAlbumComposables.primaryHeader)
                scope.items(
                    items.size,
                    ItemLookup(12, UiMapperLambda(24), items),
                    ItemProbe(items, 11),
                    composableLambdaInstance(-632812321, true, SongItemContent(items, viewModel, items, 3))
                            as @Composable LazyItemScope.(Int) -> Unit
                )
            }
            5 -> {
                scope.item(content = DorviTroComposables.secondaryHeader)
                scope.items(
                        items.size,
                        ItemLookup(17, DorviTroMappers(0), items),
                        ItemProbe(items, 16),
                        composableLambdaInstance(-632812321, true, SongItemContent(items, viewModel, items, 6))
                                as @Composable LazyItemScope.(Int) -> Unit
                )
            }
            6 -> {
                scope.item(content = DorviTroComposables.primaryHeader)
                scope.items(
                        items.size,
                        ItemLookup(16, DorviTroMappers(2), items),
                        ItemProbe(items, 15),
                        composableLambdaInstance(-632812321, true, SongItemContent(items, viewModel, items, 5))
                                as @Composable LazyItemScope.(Int) -> Unit
                )
            }
            7 -> scope.items(
                    items.size,
                    ItemLookup(19, DorviTroMappers(9), items),
                    ItemProbe(items, 18),
                    composableLambdaInstance(-632812321, true, SongItemContent(items, viewModel, items, 8))
                            as @Composable LazyItemScope.(Int) -> Unit
            )
            else -> scope.items(
                    items.size,
                    ItemLookup(18, DorviTroMappers(11), items),
                    ItemProbe(items, 17),
                    composableLambdaInstance(-632812321, true, SongItemContent(items, viewModel, items, 7))
                            as @Composable LazyItemScope.(Int) -> Unit
            )
        }
    }
}
