/*
 * Draws the artist screen's header row and sets up the cover choice before opening it. It also
 * holds a pager-scroll helper and the artist tab labels.
 */
package app.ui.artist

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavHostController
import app.callbacks.ClickableHeader
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.screens.main.artist.ArtistScreenVM
import com.obmenia.simple.mp.compose.screens.main.artist.artist_select_cover.SelectArtistCoverScreenVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The artist screen's top line: back (onClick) and, unless the screen is the floating one that
 * follows the player (isFollowing), the choice of the artist's cover ("SelectArtistCover/{id}"),
 * whose view model (kept by storeOwner) learns the artist and the screen to update.
 */
@Composable
fun ArtistHeader(
    onClick: () -> Any?,
    isFollowing: Boolean,
    viewModel: ArtistScreenVM,
    hasSongs: Boolean,
    storeOwner: ViewModelStoreOwner,
    navController: NavHostController,
    artistName: String,
    artistId: Long,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the header all the width the button leaves, which pushes the button to
        // the row's end.
        Box(modifier = Modifier.weight(1f)) { stringResource(R.string.Artists).ClickableHeader { onClick() } }
        if (!isFollowing && hasSongs) {
            TextButton(onClick = {
                ViewModelProvider(storeOwner)[SelectArtistCoverScreenVM::class.java].apply {
                    this.artistId = artistId
                    artistScreenVM = viewModel
                    onCoverSelected = { navController.popBackStack() }
                    // The fields are set and the search is started before navigate, so the cover
                    // screen finds them filled on its first composition.
                    searchCovers(artistName)
                }
                viewModel.isSelectingCover.value = true
                navController.navigate("SelectArtistCover/$artistId")
            }) { Text(stringResource(R.string.SelectCover)) }
        }
    }
}

/** Moves the pager to [page]. */
@OptIn(ExperimentalPagerApi::class)
fun ScrollToPageLambda(scope: CoroutineScope, pagerState: PagerState, page: Int): () -> Unit = {
    scope.launch { pagerState.scrollToPage(page) }
}

/** The artist tabs' labels: songs, then albums. */
@Composable
fun ArtistTabLabel(context: Context, index: Int) {
    // Any index other than 0 shows the albums label, so a third tab would repeat it.
    Text(context.getString(if (index == 0) R.string.Songs else R.string.Albums))
}
