/*
 * Renders one playlist screen from PlaylistScreenVM's flows once the library's songs have been
 * loaded into it. The view model owns the name, cover, editing mode, song list and delete-sheet
 * flag; this composable only reads them and calls its methods. Add songs uses the main graph's
 * controller, while the delete sheet gets the local navController, the list view model and a
 * coroutine scope tied to the sheet.
 */
package app.main.playlists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavHostController
import app.callbacks.AppHeaderText
import app.callbacks.ClickableHeader
import app.callbacks2.CallbackDispatcher
import app.common.SongRowKey
import app.components.ListPadding
import app.ui.lists.GenrePlaylistContent
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.variables.SCREEN_PADDING
import com.obmenia.simple.mp.compose.data.variables.SMALL_SPACING
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.PlaylistScreenVM
import core.types.SwitchedComputation
import coroutine.CloseDeleteSheetAction
import coroutine.PlaylistDeleteSheet
import screens.PlaylistCover

object PlaylistScreens {
    /**
     * A playlist: cover, name, play all, shuffle and its songs. Edit changes the name, the cover
     * (onPickImage's picker, or the placeholder) and removes songs until Save or Cancel; Add songs
     * opens the main graph's add-songs screen (mainNavController); Delete asks first.
     */
    @OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
    @Composable
    fun playlistScreen(
        mainVm: MainVM,
        screenVm: PlaylistsScreenVM,
        playlistVm: PlaylistScreenVM,
        owner: ViewModelStoreOwner,
        navController: NavHostController,
        mainNavController: NavHostController,
        playlistId: String,
        onDismiss: () -> Unit,
        onPickImage: () -> Any?,
    ) {
        // This is null until MainVM has loaded the songs, and nothing loads before then.
        val library = mainVm.songsState.collectAsState().value
        // Loaded once per visit: a recreated activity keeps what its view model holds (a picked cover)
        var loaded by rememberSaveable(playlistId) { mutableStateOf(false) }
        // Reruns whenever library changes, but the flag allows one load per playlistId. A null
        // library first does nothing, the first non-null one loads, and later ones are skipped.
        LaunchedEffect(playlistId, library) {
            if (!loaded && library != null) {
                playlistVm.load(playlistId, library.songs)
                loaded = true
            }
        }
        // Nothing is drawn until the load has run.
        if (!loaded) return
        // Read here because the delete sheet below captures it.
        val context = LocalContext.current
        val name by playlistVm.playlistName.collectAsState()
        val hasName by playlistVm.hasPlaylistName.collectAsState()
        val editing by playlistVm.isEditing.collectAsState()
        val songs by playlistVm.filteredSongsFlow.collectAsState()
        val image by playlistVm.playlistImage.collectAsState()
        val showDefaultImage by playlistVm.showDefaultImage.collectAsState()
        Column(Modifier.fillMaxSize()) {
            // The "Playlists" header leads back through onDismiss.
            stringResource(R.string.Playlists).ClickableHeader { onDismiss() }
            Row(Modifier.padding(horizontal = SCREEN_PADDING), verticalAlignment = Alignment.CenterVertically) {
                // When showDefaultImage is set, null is passed and PlaylistCover gets no image.
                PlaylistCover(image.takeUnless { showDefaultImage }, Modifier.width(120.dp))
                Column(Modifier.padding(start = SCREEN_PADDING)) {
                    if (editing) {
                        // Remembered per view model with variant 12, and called with each edited
                        // name.
                        val onName = remember(playlistVm) { CallbackDispatcher(playlistVm, 12) }
                        OutlinedTextField(name, { onName(it) }, label = { Text(stringResource(R.string.PlaylistName)) }, singleLine = true)
                    } else {
                        AppHeaderText(text = name, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    }
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(SMALL_SPACING)) {
                        if (editing) {
                            TextButton(onClick = { onPickImage() }) { Text(stringResource(R.string.ChooseImage)) }
                            TextButton(onClick = { playlistVm.useDefaultImage() }) { Text(stringResource(R.string.DefaultImage)) }
                            TextButton(onClick = { playlistVm.cancelEditing() }) { Text(stringResource(R.string.Cancel)) }
                            // Save stays disabled while hasPlaylistName is false, and it passes
                            // the list view model on to save.
                            Button(onClick = { playlistVm.save(screenVm) }, enabled = hasName) { Text(stringResource(R.string.Save)) }
                        } else {
                            TextButton(onClick = { playlistVm.startEditing() }) { Text(stringResource(R.string.Edit)) }
                            // Goes through mainNavController rather than navController, with the
                            // id in the route: id 7 opens AddSongsToPlaylist/7.
                            TextButton(onClick = { mainNavController.navigate("AddSongsToPlaylist/$playlistId") }) { Text(stringResource(R.string.AddSongs)) }
                            // Only the flag is set here; the sheet itself is composed at the end
                            // of this function.
                            TextButton(onClick = { playlistVm.showDeleteSheet.value = true }) { Text(stringResource(R.string.Delete)) }
                        }
                    }
                }
            }
            ListPadding()
            // While editing, plain rows with Remove are shown; otherwise GenrePlaylistContent
            // draws the list from a copy of songs.
            if (editing) {
                LazyColumn {
                    // The row key comes from SongRowKey(0) applied to the index and the song.
                    itemsIndexed(songs, key = { index, song -> SongRowKey(0)(index, song) }) { _, song ->
                        Row(Modifier.fillMaxWidth().padding(horizontal = SCREEN_PADDING), verticalAlignment = Alignment.CenterVertically) {
                            Text(song.title, Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
                            // A fresh SwitchedComputation with variant 17 is built and run with
                            // this row's song on each tap.
                            TextButton(onClick = { SwitchedComputation(17, playlistVm, song)() }) { Text(stringResource(R.string.Remove)) }
                        }
                    }
                }
            } else {
                // ArrayList(songs) hands over a new list, and the returned content is invoked at
                // once.
                GenrePlaylistContent(mainVm, ArrayList(songs))()
            }
        }
        // The sheet is composed only while showDeleteSheet is true.
        if (playlistVm.showDeleteSheet.collectAsState().value) {
            // This is remembered inside the condition, so the scope, with anything launched in it,
            // is cancelled once the sheet leaves composition.
            val scope = rememberCoroutineScope()
            // Dismissing the sheet runs CloseDeleteSheetAction with variant 4.
            ModalBottomSheet(onDismissRequest = CloseDeleteSheetAction(playlistVm, 4)) {
                // The sheet gets the local navController rather than mainNavController, plus the
                // id and the list view model.
                PlaylistDeleteSheet(playlistVm, scope, navController, playlistId, screenVm, context).invoke()
            }
        }
    }
}
