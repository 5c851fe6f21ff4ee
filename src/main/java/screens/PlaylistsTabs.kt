/*
 * Draws two pill-shaped tabs, Playlists and Genres, which select pages 0 and 1 of the given pager.
 * Each recomposition reads the pager's current page to choose the backgrounds. The selected tab
 * gets surfaceVariant, and the other blends into the surface color from MainVM. A click launches a
 * coroutine in the given scope to move the pager.
 */
package screens

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.PagerState
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.main.MainVM

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun PlaylistsTabs(
    pagerState: PagerState,
    mainVm: MainVM,
    scope: CoroutineScope,
    context: Context,
) {
    // This is surfaceVariant only while page 0 is shown, and MainVM's surface color otherwise.
    val playlistsTabBackground =
        when (pagerState.currentPage) {
            0 -> MaterialTheme.colorScheme.surfaceVariant
            else -> mainVm.surfaceColor.collectAsState().value
        }
    val genresTabBackground =
        when (pagerState.currentPage) {
            1 -> MaterialTheme.colorScheme.surfaceVariant
            else -> mainVm.surfaceColor.collectAsState().value
        }
    // Modifier order matters here. The first background paints the full tab, padding included, in
    // the surface color. The padding then insets by 10dp, RoundedCornerShape(100) clips to a full
    // pill, and the last background fills only that pill.
    Tab(
        selected = pagerState.currentPage == 0,
        onClick = {
            scope.launch {
                // scrollToPage suspends, which is why it runs inside scope.launch, and it jumps
                // without animating.
                pagerState.scrollToPage(0)
            }
        },
        selectedContentColor = MaterialTheme.colorScheme.primary,
        unselectedContentColor = MaterialTheme.colorScheme.onSurface,
        modifier =
            Modifier
                .background(mainVm.surfaceColor.collectAsState().value)
                .padding(10.dp)
                .clip(RoundedCornerShape(100))
                .background(playlistsTabBackground),
        text = { PlaylistsTabLabel(context) },
    )
    // This is the same as the first tab, but it is tied to page 1 and uses genresTabBackground.
    Tab(
        selectedContentColor = MaterialTheme.colorScheme.primary,
        unselectedContentColor = MaterialTheme.colorScheme.onSurface,
        selected = pagerState.currentPage == 1,
        onClick = {
            scope.launch {
                pagerState.scrollToPage(1)
            }
        },
        modifier =
            Modifier
                .background(mainVm.surfaceColor.collectAsState().value)
                .padding(10.dp)
                .clip(RoundedCornerShape(100))
                .background(genresTabBackground),
        text = { GenresTabLabel(context) },
    )
}

/**
 * The label text is read from string resources through the passed Context.
 */
@Composable
fun PlaylistsTabLabel(context: Context) = Text(context.getString(R.string.Playlists))

@Composable
fun GenresTabLabel(context: Context) = Text(context.getString(R.string.Genres))
