/*
 * The albums tab: it copies each new library's albums into its view model and shows them as a grid
 * with at least 160 dp per column. The sort menu has three items, date, title and artist. Each
 * item passes AlbumsSortClick the current orders of its pair, with the view model, scope and grid
 * state. A scroll-to-top button appears once the grid has scrolled, and a tap on a cell navigates
 * to "Album/{id}".
 */
package com.obmenia.simple.mp.compose.screens.main.albums

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.albums.AlbumsSortClick
import app.albums.GridScrollLambda
import app.ui.lists.LazyItemsContent
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Album
import com.obmenia.simple.mp.compose.data.variables.SCREEN_PADDING
import kotlinx.coroutines.launch

/**
 * The albums tab: the library's albums as a grid in the "AlbumsSort" order; the sort menu toggles
 * between the two orders of date, title or artist; a cell opens "Album/{id}".
 */
@Composable
fun AlbumsScreen(mainVM: MainVM, navController: NavHostController, vm: AlbumsScreenVM = viewModel()) {
    val songsData by mainVM.songsState.collectAsState()
    // Keyed on songsData, so it reruns whenever loadSongs publishes; null is skipped.
    LaunchedEffect(songsData) { songsData?.let { vm.updateAlbums(it.albums) } }
    val albums by vm.albums.collectAsState()
    val menuExpanded by vm.menuExpanded.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()

    Column(modifier = Modifier.fillMaxSize()) {
        Row(modifier = Modifier.padding(horizontal = SCREEN_PADDING)) {
            Box {
                TextButton(onClick = { vm.setMenuExpanded(true) }) { Text(stringResource(R.string.Sort)) }
                // The values are read during composition, so each click handler holds the orders
                // as they were when the menu last composed.
                DropdownMenu(expanded = menuExpanded, onDismissRequest = { vm.setMenuExpanded(false) }) {
                    // each item's pair: the order it switches to from the first order, then the first order
                    listOf(
                        Triple(R.string.SortByDate, vm.oldestSort, vm.recentSort),
                        Triple(R.string.SortByTitle, vm.descendentSort, vm.ascendentSort),
                        Triple(R.string.SortByArtist, vm.artistDescendentSort, vm.artistAscendentSort)
                    ).forEachIndexed { index, (label, sorted, alternate) ->
                        DropdownMenuItem(
                            text = { Text(stringResource(label)) },
                            onClick = AlbumsSortClick(index, context, sorted.second.value, alternate.second.value, vm, scope, gridState)
                        )
                    }
                }
            }
            // Reading firstVisibleItemIndex here recomposes the row on scroll, so the button
            // appears once the first item is past index 0.
            if (gridState.firstVisibleItemIndex > 0) {
                TextButton(onClick = { scope.launch { GridScrollLambda(gridState)() } }) { Text(stringResource(R.string.ScrollToTop)) }
            }
        }
        // The id goes into the route as text: album 42 opens "Album/42".
        AlbumGrid(albums, gridState) { id -> navController.navigate("Album/$id") }
    }
}

/** Albums as a grid of covers and titles; a tap gives onAlbumClick the album's id. */
@Composable
fun AlbumGrid(albums: List<Album>, gridState: LazyGridState, onAlbumClick: (Long) -> Unit) {
    val context = LocalContext.current
    // Fits as many columns of at least 160 dp as the width allows: a 400 dp wide grid gets two
    // columns of 200 dp.
    LazyVerticalGrid(columns = GridCells.Adaptive(160.dp), state = gridState) {
        // Keys must be unique in a lazy grid. Album ids come from a groupBy on albumID, so each
        // appears once.
        items(albums.size, key = { albums[it].id }) { index -> LazyItemsContent(albums, onAlbumClick, context)(this, index) }
    }
}
