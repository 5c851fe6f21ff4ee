/*
 * Wraps one of several one-argument callbacks in a single class: kind selects the branch, first
 * and second carry values fixed at construction, and the invoke argument supplies the per-call
 * value. The branches handle focus and hint visibility for text fields, apply a chosen dark or
 * light color scheme, sync the main view model from the playback service, run playlist writes
 * against a MutableRealm, follow a hyperlink annotation at a click offset, and record the policy
 * grant on the splash screen. Most branches return Unit; the two playlist branches return the
 * query's result.
 */
package app.callbacks

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewModelScope
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Song
import com.obmenia.simple.mp.compose.data.mongodb.items.Playlist
import com.obmenia.simple.mp.compose.data.mongodb.queries.PlaylistsQueries
import com.obmenia.simple.mp.compose.screens.setup.color_schemes.dark.SetupDarkColorSchemesScreenVM
import com.obmenia.simple.mp.compose.screens.setup.color_schemes.light.SetupLightColorSchemesScreenVM
import com.obmenia.simple.mp.compose.services.SimpleMPService
import com.obmenia.simple.mp.compose.settings.SettingsVM
import com.obmenia.simple.mp.compose.splash.SplashActivity
import com.belvinex.shared.viewmodel.LauncherViewModel
import com.umeng.commonsdk.UMConfigure
import io.realm.kotlin.MutableRealm
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Kinds 2 and 6, and any kind above 9, run the sheet-state branch at the bottom; first, second and
 * p are cast to each branch's types only when invoked.
 */
@OptIn(ExperimentalMaterial3Api::class)
class BranchingHandler(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function1<Any?, Any?> {

    /**
     * The secondary constructor fixes kind to 1, the branch that shows a hint when the field gains
     * focus with non-empty text.
     */
    constructor(state: MutableState<Boolean>, text: String) : this(1, state, text)

    override fun invoke(p: Any?): Any? {

        when (kind) {
            0 -> {
                val state = first as MutableState<Boolean>
                val focusManager = second as FocusManager

                // The flag is cleared before focus moves to the next field.
                state.value = false
                focusManager.moveFocus(FocusDirection.Next)
                return Unit
            }

            1 -> {
                val updateVisible = first as MutableState<Boolean>
                val text = second as String
                val focusState = p as FocusState

                // The flag is only ever set to true here; losing focus or empty text leaves its
                // current value unchanged.
                if (focusState.hasFocus) {
                    if (text.isNotEmpty())
                        updateVisible.value = true
                }
                return Unit
            }

            3 -> {
                val viewModel = first as SetupDarkColorSchemesScreenVM
                val settingsVM = second as SettingsVM
                val colorScheme = p as String
                // The setting is saved through SettingsVM before the screen's selection changes,
                // the same order as the light-scheme branch.
                settingsVM.updateDarkColorScheme(colorScheme)
                viewModel.selectedColorScheme.update { colorScheme }
                return Unit
            }

            4 -> {
                val viewmodel = first as MainVM
                val service = second as SimpleMPService
                val song = p as Song
                // The current song is updated first so the later steps and updateFromService see the
                // new song.
                viewmodel.currentSong.update { song }
                // Position and duration are divided by 1000 before use; for example, 83500 gives
                // 83 when the value is a whole-number type.
                viewmodel.positionState.update { (service.player.currentPosition / 1000).toFloat() }
                // The !! relies on currentSong having just been set above, and the cover lookup
                // needs songsState to be non-null.
                viewmodel.durationState.update { MainVM.format(viewmodel.currentSong.value!!.duration / 1000) }
                viewmodel.coverState.update {
                    viewmodel.findBitmap(viewmodel.songsState.value!!.songs, song.albumID)
                }
                viewmodel.isPlayingState.update { service.isPlaying() }
                viewmodel.updateProgress()
                // Queue, playlist and index are copied from the service before updateFromService
                // runs.
                viewmodel.queueState.update { service.queue }
                viewmodel.playlistState.update { service.playlist }
                viewmodel.indexState.update { service.index }
                viewmodel.updateFromService()
                return Unit
            }

            5 -> {
                val viewModel = first as SetupLightColorSchemesScreenVM
                val settingsVM = second as SettingsVM
                val colorScheme = p as String
                settingsVM.updateLightColorScheme(colorScheme)
                viewModel.selectedColorScheme.update { colorScheme }
                return Unit
            }

            7 -> {
                val playlist = first as Playlist
                val songs = second as List<Song>
                val writableRealm = p as MutableRealm
                // This branch and kind 8 take the MutableRealm as the invoke argument and return
                // the query's result instead of Unit.
                return PlaylistsQueries.updatePlaylistSongs(playlist, songs, writableRealm)
            }

            8 -> {
                val queries = first as PlaylistsQueries
                val playlistId = second as String
                val writableRealm = p as MutableRealm
                return PlaylistsQueries.deletePlaylist(queries, playlistId, writableRealm)
            }

            9 -> {
                val annotationString = first as AnnotatedString
                val callback = second as Function1<String, Any?>
                val offset = p as Int

                // Start and end both equal the click offset, so only a Hyperlink annotation
                // covering that position matches; the item of the first match, if any, goes to the
                // callback.
                val annotation = annotationString.getStringAnnotations(tag = "Hyperlink", start = offset, end = offset).firstOrNull()
                if (annotation != null) callback(annotation.item)
                return Unit
            }

            else -> {
                val bottomSheetState = first as SheetState
                val activity = second as SplashActivity

                // The grant is recorded only once the sheet is no longer visible; the release-file
                // write is launched in the view model's scope, and then true is submitted to
                // UMConfigure.
                if (!bottomSheetState.isVisible) {
                    activity.launcherViewModel.acceptPolicy()

                    val model: LauncherViewModel = activity.launcherViewModel
                    model.acceptPolicy()

                    model.viewModelScope.launch { model.writeReleaseFile() }

                    UMConfigure.submitPolicyGrantResult(activity, true)
                }
                return Unit
            }
        }
    }
}
