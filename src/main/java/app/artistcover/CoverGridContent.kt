package app.artistcover

import android.content.Context

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.ui.graphics.Color

import com.obmenia.simple.mp.compose.data.responses.DiscogsResponse
import com.obmenia.simple.mp.compose.screens.main.artist.artist_select_cover.SelectArtistCoverScreenVM

/** Grid content showing one selectable cover per search result. */
fun coverGridContent(
    results: List<DiscogsResponse.Result>,
    surfaceColor: Color,
    viewModel: SelectArtistCoverScreenVM,
    context: Context
): LazyGridScope.() -> Unit = {
    items(
        results,
        key = { it.id },
    ) { result ->
        CoverItem(result, surfaceColor, viewModel, context)
    }
}
