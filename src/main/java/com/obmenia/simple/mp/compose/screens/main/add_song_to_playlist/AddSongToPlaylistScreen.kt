/*
 * Lets the user add one song to a playlist. The screen reads the playlists, the search text and
 * the new playlist's name from its own view model and filters the playlists by the search. A tap
 * on a cell appends the song id to that playlist and stays on the screen. The create sheet is a
 * separate flag kept across configuration changes. Creating a playlist there also refreshes the
 * activity-scoped playlists tab.
 */
package com.obmenia.simple.mp.compose.screens.main.add_song_to_playlist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.callbacks.AppHeaderText
import app.callbacks.ClickableHeader
import app.callbacks2.CallbackDispatcher
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.variables.SCREEN_PADDING
import com.obmenia.simple.mp.compose.screens.main.playlists.NewPlaylistSheet
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.SearchRow
import com.obmenia.simple.mp.compose.screens.main.playlists.matching
import screens.PlaylistCell

/**
 * "AddSongToPlaylist/{id}", the full player's Add to playlist: the song's title, the playlists
 * (with search and the create sheet); a tap on one adds the song to it.
 */
@Composable
fun AddSongToPlaylistScreen(mainVM: MainVM, activity: MainActivity, navController: NavHostController, songId: Long) {
    val vm: AddSongToPlaylistScreenVM = viewModel()
    // Scoped to the activity rather than this screen, so refresh reaches the instance the
    // playlists tab shows.
    val playlistsScreenVM: PlaylistsScreenVM = viewModel(activity)
    val search by vm.searchText.collectAsState()
    val playlists by vm.playlists.collectAsState()
    val name by vm.playlistName.collectAsState()
    var creating by rememberSaveable { mutableStateOf(false) }
    Column(Modifier.fillMaxSize()) {
        stringResource(R.string.AddToPlaylist).ClickableHeader { navController.navigateUp() }
        // Read as a plain value and not collected: the title row appears only if the library has
        // loaded and contains songId when this composes.
        mainVM.songsState.value?.songs?.find { it.id == songId }?.let {
            AppHeaderText(Modifier.padding(horizontal = SCREEN_PADDING), it.title)
        }
        // Remembered per view model, so recomposition passes the same callback object.
        SearchRow(search, remember(vm) { CallbackDispatcher(vm, 0) }::invoke) { creating = true }
        LazyVerticalGrid(GridCells.Fixed(2), Modifier.padding(horizontal = SCREEN_PADDING)) {
            // Keyed by playlist id so cells keep their identity while the search filters the list.
            items(playlists.matching(search), key = { it.id }) { playlist -> PlaylistCell(playlist) { vm.addSong(playlist, songId) } }
        }
    }
    // Drawn outside the Column so the sheet overlays the grid; its dismiss callback clears
    // creating.
    if (creating) NewPlaylistSheet(name, { vm.mutablePlaylistName.value = it }, { vm.createPlaylist(playlistsScreenVM) }) { creating = false }
}
