package app.ui.lists

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.callbacks.ItemLookup
import app.common.IndexedAction
import com.obmenia.simple.mp.compose.activities.main.MainVM

@Suppress("UNCHECKED_CAST")
class PlaylistListContent(
    val kind: Int,
    val vm: MainVM,
    val items: ArrayList<Any?>,
) : Function1<LazyListScope, Unit> {

    /**
     * Both branches list every item. They differ only in the lookup, accessor and content variant
     * chosen by kind, where 0 is one case and any other value is the other.
     */
    override fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> scope.items(
                count = items.size,
                key = ItemLookup(27, IndexedAction(6), items),
                contentType = ItemAccessor(items, 1),
                itemContent = composableLambdaInstance(
                    -1091073711,
                    true,
                    PlaylistItemContent(items, vm, items, 1),
                ) as @Composable LazyItemScope.(Int) -> Unit,
            )
            else -> scope.items(
                count = items.size,
                key = ItemLookup(26, IndexedAction(7), items),
                contentType = ItemAccessor(items, 0),
                itemContent = composableLambdaInstance(
                    -1091073711,
                    true,
                    PlaylistItemContent(items, vm, items, 0),
                ) as @Composable LazyItemScope.(Int) -> Unit,
            )
        }
    }
}
