/*
 * Holds two composable lazy-list item lambdas, each of which only emits ListPadding, for reuse
 * without recreating them.
 */
package app.artist.album

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.components.ListPadding

object ArtistAlbumItemLambdas {

    val firstItemLambda: @Composable LazyItemScope.() -> Unit = {
        ListPadding()
    }

    val secondItemLambda: @Composable LazyItemScope.() -> Unit = {
        ListPadding()
    }
}
