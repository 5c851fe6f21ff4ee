/*
 * Lists the library's songs, each with a checkbox, and adds the ticked ones to a playlist. The
 * tick state lives in AddSongsScreenVM as CheckedSong copies of MainVM's songs, filled once. A tap
 * on the row or on the checkbox runs the same SwitchedComputation. Add runs addSongsToPlaylist in
 * a coroutine with the playlist id, a navigate-up action, the playlist screen's view model and
 * MainVM.
 */
package com.obmenia.simple.mp.compose.screens.main.playlists.playlist.add_songs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.callbacks.ClickableHeader
import app.ui3.ActionWrapper
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.variables.SCREEN_PADDING
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.PlaylistScreenVM
import core.types.SwitchedComputation
import kotlinx.coroutines.launch
import songs.CheckedSong

/**
 * "AddSongsToPlaylist/{id}": the library's songs to tick; Add puts the ticked ones at the end of
 * the playlist and goes back to it.
 */
@Composable
fun AddSongsScreen(mainVM: MainVM, activity: MainActivity, navController: NavHostController, playlistId: String) {
    val vm: AddSongsScreenVM = viewModel()
    // Scoped to the activity, so this is the same instance the playlist screen shows, and the
    // added songs reach it.
    val playlistScreenVM: PlaylistScreenVM = viewModel(activity)
    val scope = rememberCoroutineScope()
    LaunchedEffect(vm) {
        // Filled only while still null, so ticks survive recomposition for as long as the view
        // model lives. Every song starts unticked.
        if (vm.checkedSongs.value == null) {
            vm.checkedSongs.value = mainVM.songsState.value?.songs?.map { CheckedSong(it.id, it.albumID, it.duration, it.title, false) }
        }
    }
    // Nothing is drawn while the list is null, for example before MainVM has songs loaded.
    val songs = vm.checkedSongsFlow.collectAsState().value ?: return
    Column(Modifier.fillMaxSize()) {
        stringResource(R.string.AddSongs).ClickableHeader { navController.navigateUp() }
        LazyColumn(Modifier.weight(1f)) {
            // Keys are song ids, so they must be unique: LazyColumn throws on duplicate keys.
            items(songs, key = { it.id }) { song ->
                val tick = { SwitchedComputation(18, vm, song)() }
                Row(Modifier.fillMaxWidth().clickable { tick() }.padding(horizontal = SCREEN_PADDING), verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(song.checked, { tick() })
                    Text(song.title)
                }
            }
        }
        // rememberCoroutineScope ties the launch to this screen, so the call is cancelled if the
        // screen leaves composition first.
        Button(onClick = {
            scope.launch { vm.addSongsToPlaylist(playlistId, ActionWrapper({ navController.navigateUp() }, 0), playlistScreenVM, mainVM) }
        }, Modifier.padding(SCREEN_PADDING)) { Text(stringResource(R.string.Add)) }
    }
}
