/*
 * Draws the two tabs of the artist page as pill-shaped buttons and ties them to a shared
 * PagerState. Which tab looks selected is read from pagerState.currentPage, and a click runs a
 * handler built for that tab's page index with the given coroutine scope. The background colour
 * comes from the main view model's colour flow, which is collected on each recomposition.
 */
package app.ui.artist

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.google.accompanist.pager.PagerState
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.variables.SMALL_SPACING
import kotlinx.coroutines.CoroutineScope

/**
 * Emits only the two Tab items, so the caller must place them inside a tab row or another layout.
 * Page indices 0 and 1 are hard-coded, which fits a two-page pager.
 */
@Composable
fun ArtistTabsContent(
    pagerState: PagerState,
    mainViewModel: MainVM,
    coroutineScope: CoroutineScope,
    context: Context,
) {
    // Modifier order matters: the first background fills the whole tab, padding insets it, and the
    // clip with a 100 percent corner size gives fully rounded ends. The second background then
    // fills only that pill, using surfaceVariant when page 0 is current and otherwise the page
    // background, so an unselected pill blends in. The click handler is remembered per scope and
    // pager state.
    Tab(
        selected = pagerState.currentPage == 0,
        onClick = remember(coroutineScope, pagerState) { ScrollToPageLambda(coroutineScope, pagerState, 0) },
        modifier = Modifier
            .background(mainViewModel.backgroundColor.collectAsState().value)
            .padding(SMALL_SPACING)
            .clip(RoundedCornerShape(100))
            .background(if (pagerState.currentPage == 0) MaterialTheme.colorScheme.surfaceVariant else mainViewModel.backgroundColor.collectAsState().value),
        text = {
            ArtistTabLabel(context, 0)
        },
        selectedContentColor = MaterialTheme.colorScheme.primary,
        unselectedContentColor = MaterialTheme.colorScheme.onSurface
    )
    // Second Tab
    Tab(
        selected = pagerState.currentPage == 1,
        onClick = remember(coroutineScope, pagerState) { ScrollToPageLambda(coroutineScope, pagerState, 1) },
        modifier = Modifier
            .background(mainViewModel.backgroundColor.collectAsState().value)
            .padding(SMALL_SPACING)
            .clip(RoundedCornerShape(100))
            .background(if (pagerState.currentPage == 1) MaterialTheme.colorScheme.surfaceVariant else mainViewModel.backgroundColor.collectAsState().value),
        text = {
            ArtistTabLabel(context, 1)
        },
        selectedContentColor = MaterialTheme.colorScheme.primary,
        unselectedContentColor = MaterialTheme.colorScheme.onSurface
    )
}
