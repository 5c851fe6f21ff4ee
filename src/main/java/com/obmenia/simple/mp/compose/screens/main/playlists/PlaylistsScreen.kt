/*
 * Draws the playlists tab as a two-page pager under tabs from PlaylistsTabs. The first page shows
 * vm's search field and a two-column grid from ScreenBuilder, and refreshes vm whenever the search
 * text changes. While creating is set, it opens NewPlaylistSheet, which writes the typed name into
 * vm.currentPlaylistName and calls createPlaylist. The second page lists MainVM's genres, each
 * navigating to "GenrePlaylist/" plus the encoded genre.
 */
package com.obmenia.simple.mp.compose.screens.main.playlists

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.callbacks2.CallbackDispatcher
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.variables.SCREEN_PADDING
import com.obmenia.simple.mp.compose.data.variables.SMALL_SPACING
import screens.PlaylistsTabs
import screens.ScreenBuilder

/**
 * The playlists tab: a pager of the playlists (search, grid, create sheet) and the library's
 * genres, each opening its playlist.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun PlaylistsScreen(mainVM: MainVM, navController: NavHostController, owner: ViewModelStoreOwner) {
    // viewModel(owner) returns the same instance for as long as owner's store lives, so the search
    // and playlists outlive this composable.
    val vm: PlaylistsScreenVM = viewModel(owner)
    val context = LocalContext.current
    val pagerState = rememberPagerState()
    Column(Modifier.fillMaxSize()) {
        TabRow(selectedTabIndex = pagerState.currentPage, indicator = {}, divider = {}) {
            PlaylistsTabs(pagerState, mainVM, rememberCoroutineScope(), context)
        }
        HorizontalPager(count = 2, state = pagerState) { page ->
            if (page == 0) {
                val search by vm.searchText.collectAsState()
                val playlists by vm.currentPlaylists.collectAsState()
                val name by vm.currentPlaylistName.collectAsState()
                // rememberSaveable keeps the sheet open across configuration changes such as
                // rotation.
                var creating by rememberSaveable { mutableStateOf(false) }
                // Runs whenever the page enters composition and on each new search, so the grid
                // also picks up playlists changed elsewhere.
                LaunchedEffect(search) { vm.refresh() }
                Column(Modifier.fillMaxSize()) {
                    // remember(vm) keeps one dispatcher per view model instead of building a new
                    // one on each recomposition.
                    SearchRow(search, remember(vm) { CallbackDispatcher(vm, 11) }::invoke) { creating = true }
                    LazyVerticalGrid(GridCells.Fixed(2), Modifier.padding(horizontal = SCREEN_PADDING)) {
                        ScreenBuilder(playlists, vm, navController, context, 0).invoke(this)
                    }
                }
                // Dismissing the sheet without Create leaves the typed name in vm, so it shows
                // again the next time the sheet opens.
                if (creating) NewPlaylistSheet(name, { vm.currentPlaylistName.value = it }, { vm.createPlaylist() }) { creating = false }
            } else {
                val genres = mainVM.songsState.collectAsState().value?.genres.orEmpty()
                LazyColumn(Modifier.fillMaxSize()) {
                    items(genres) { genre ->
                        // The route's argument is decoded by navigation: "Hip Hop" travels as "Hip%20Hop"
                        Text(genre, Modifier.fillMaxWidth().clickable { navController.navigate("GenrePlaylist/" + Uri.encode(genre)) }.padding(SCREEN_PADDING))
                    }
                }
            }
        }
    }
}

/**
 * A search field and the New playlist button.
 */
@Composable
fun SearchRow(search: String, onSearch: (String) -> Any?, onNewPlaylist: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = SCREEN_PADDING), verticalArrangement = Arrangement.spacedBy(SMALL_SPACING)) {
        // The field is controlled by search, so typed text appears only once onSearch leads to a
        // new searchText. Wrapping onSearch in a lambda turns its Any? result into the Unit that
        // onValueChange expects.
        OutlinedTextField(search, { onSearch(it) }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.Search)) }, singleLine = true)
        Button(onClick = onNewPlaylist) { Text(stringResource(R.string.NewPlaylist)) }
    }
}

/**
 * The create sheet: the new playlist's name and Create (for a name that is not empty); the sheet
 * closes after it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewPlaylistSheet(name: String, onNameChange: (String) -> Unit, onCreate: () -> Unit, onClose: () -> Unit) {
    // skipPartiallyExpanded makes the sheet open fully at once.
    ModalBottomSheet(onDismissRequest = onClose, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        Column(Modifier.fillMaxWidth().padding(SCREEN_PADDING), verticalArrangement = Arrangement.spacedBy(SMALL_SPACING)) {
            OutlinedTextField(name, onNameChange, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.PlaylistName)) }, singleLine = true)
            // Create runs before onClose, so the playlist is stored and the name cleared before
            // the sheet goes away. Only an empty name is refused; a name of spaces is allowed.
            Button(onClick = { onCreate(); onClose() }, enabled = name.isNotEmpty()) { Text(stringResource(R.string.Create)) }
        }
    }
}
