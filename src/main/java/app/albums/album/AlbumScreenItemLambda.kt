/*
 * Renders the album list's padding item by calling ListPadding inside a lazy list item.
 */
package app.albums.album

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import app.components.ListPadding

@Composable
fun LazyItemScope.AlbumScreenItemLambda() {

    ListPadding()
}
