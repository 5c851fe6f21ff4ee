/*
 * Shows one artist, found by id in MainVM's library. A header drawn by ArtistScreenContent scrolls
 * away inside VerticalNestedScrollView, above a two-page pager. The first page lists the artist's
 * songs; the second shows every album holding at least one of them. The cover comes from
 * vm.artistCover, which loadCover fills off the main thread; until then the placeholder is shown
 * and the header is told the cover is missing. If the library is not loaded or has no artist with
 * this id, nothing is drawn.
 */
package com.obmenia.simple.mp.compose.screens.main.artist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavHostController
import app.albums.album.AlbumListContent
import app.images.BitmapLoader
import app.ui.artist.ArtistScreenContent
import app.ui.artist.ArtistTabsContent
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.screens.main.albums.AlbumGrid
import moe.tlaster.nestedscrollview.VerticalNestedScrollView
import moe.tlaster.nestedscrollview.rememberNestedScrollViewState

/**
 * "Artist/{id}" and the floating artist (isFollowing): the artist's cover and name, which scroll
 * away over two tabs, the artist's songs (a tap plays them from that song) and albums (a tap gives
 * onAlbumClick the album's id).
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ArtistScreen(
    mainVM: MainVM,
    vm: ArtistScreenVM,
    artistId: Long,
    navController: NavHostController,
    storeOwner: ViewModelStoreOwner,
    isFollowing: Boolean,
    onAlbumClick: (Long) -> Unit
) {
    val songsData by mainVM.songsState.collectAsState()
    // songsData is non-null after this line, because the elvis returns otherwise; the !! below
    // relies on that.
    val artist = songsData?.artists?.firstOrNull { it.id == artistId } ?: return
    // An album counts if any of its songs is by this artist, so a compilation with a single track
    // by them appears too.
    val albums = songsData!!.albums.filter { album -> album.songs.any { it.artistID == artistId } }
    // A cover being chosen reaches vm when it is saved
    LaunchedEffect(artistId) { if (!vm.isSelectingCover.value) vm.loadCover(artistId, artist.name) }
    val cover by vm.artistCover.collectAsState()
    val context = LocalContext.current
    // remember keeps the placeholder across recompositions, so it is loaded once while the screen
    // stays composed.
    val placeholder = remember { BitmapLoader.loadBitmap(context, R.drawable.cd, 300) }
    val scope = rememberCoroutineScope()
    val pagerState = rememberPagerState()
    VerticalNestedScrollView(
        state = rememberNestedScrollViewState(),
        header = {
            ArtistScreenContent(
                { navController.popBackStack() }, isFollowing, vm, artist.songs.isNotEmpty(), storeOwner, navController,
                artist.name, artistId, cover ?: placeholder, cover == null, MaterialTheme.colorScheme.surfaceVariant.value.toLong()
            )
        },
        content = {
            Column(modifier = Modifier.fillMaxSize()) {
                TabRow(selectedTabIndex = pagerState.currentPage, indicator = {}) { ArtistTabsContent(pagerState, mainVM, scope, context) }
                HorizontalPager(count = 2, state = pagerState) { page ->
                    if (page == 0) {
                        // Page 0 is the artist's songs; page 1 is the album grid.
                        LazyColumn(modifier = Modifier.fillMaxSize(), content = AlbumListContent(2, mainVM, artist.songs))
                    } else {
                        AlbumGrid(albums, rememberLazyGridState(), onAlbumClick)
                    }
                }
            }
        }
    )
}
