/*
 * Runs one suspend body chosen by the integer kind, casting the captured state and primary values,
 * and for some kinds the invoke argument, to the types that branch expects. The kinds cover
 * several jobs: executing a Coil request for an AsyncImagePainter, writing ad, member and OAID
 * settings to DataStore, collecting flows over Compose snapshot state, resetting playlist screens
 * and then collapsing a bottom sheet, and running work on the IO dispatcher. If the kind and the
 * captured values don't match, the cast throws ClassCastException before any work starts.
 */
package app.tasks3

import android.os.IBinder
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.datastore.preferences.core.edit
import coil.compose.AsyncImagePainter
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Precision
import coil.size.Scale
import com.google.accompanist.pager.PagerState
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.screens.main.player.PlayerScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.PlaylistScreenVM
import com.lvxingetch.somusic.R
import com.belvinex.shared.viewmodel.AdViewModel
import com.belvinex.shared.viewmodel.AppVerifierViewModel
import app.albums.CollectorLambda
import app.prefs.AdConfigUpdate
import app.prefs.MemberConfigUpdate
import app.prefs.OaidUpdate
import app.ui2.PlayerStateCollector
import app.data.model.AdConfigModel
import app.data.model.MemberInfoModel
import app.handlers.SuspendHandler
import app.image.DefaultImageSpec
import app.prefs.DataStoreHolder
import app.result.ResultWrapper
import app.compose.main.PlaylistCoverLoader
import coroutine.MainVMCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Suspend body shared by several coroutine call sites; [kind] selects which one runs,
 * [state] and [primary] carry the values each of them captured.
 */
class ImageLoadSuspendTask(val kind: Int, val state: Any?, val primary: Any?) : suspend (Any?) -> Any? {

    /**
     * The result type depends on kind. Kind 0 returns a painter state, kind 12 wraps the handler's
     * result, and kind 13 returns whatever send returns. Every other kind returns Unit.
     */
    override suspend fun invoke(input: Any?): Any? {
        return when (kind) {
            // Only kinds 0, 14, 15 and the fallback read input; the other kinds ignore it.
            0 -> loadPainter(primary as AsyncImagePainter, input as ImageRequest)
            1 -> saveAdConfig(state as AdViewModel, primary as AdConfigModel)
            2 -> saveMemberInfo(state as AdViewModel, primary as MemberInfoModel)
            3 -> saveOaid(state as AdViewModel, primary as String)
            4 -> verifyAndCollect(state as AppVerifierViewModel, primary as MainActivity)
            5 -> collectBottomSheet(state as BottomSheetState, primary as MainVM)
            6 -> collectPager(state as PagerState, primary as PlayerScreenVM)
            7 -> resetPlaylists(state as PlaylistsScreenVM, primary as BottomSheetScaffoldState)
            8 -> resetPlaylist(state as PlaylistScreenVM, primary as BottomSheetScaffoldState)
            9 -> refreshPlaylist(state as PlaylistScreenVM, primary as PlaylistsScreenVM)
            10 -> loadCover(state as ByteArray, primary as MainActivity)
            11 -> loadBinder(state as IBinder, primary as MainVM)
            12 -> {
                val handler = primary as SuspendHandler
                ResultWrapper(handler.handle(state))
            }
            13 -> {
                val sender = state as ResultSender
                val function = primary as Function1<*, *>
                sender.send(function)
            }
            14 -> {
                (primary as PlaylistRepositoryAction).collectTo(input as ProducerScope<*>)
                Unit
            }
            15 -> {
                (primary as ActionHandler).flowCollect(input as FlowCollector<*>)
                Unit
            }
            else -> {
                // Any kind outside 0 to 15, negatives included, re-emits the input into the
                // captured collector.
                @Suppress("UNCHECKED_CAST")
                (primary as FlowCollector<Any?>).emit(input)
                Unit
            }
        }
    }

    /**
     * Rebuilds the request so the painter itself receives the result and, when the request set no
     * size resolver, supplies the size. Values the request defined explicitly are kept.
     */
    private suspend fun loadPainter(painter: AsyncImagePainter, request: ImageRequest): AsyncImagePainter.State {
        val imageLoader = painter.imageLoader
        val builder = request.newBuilder()
            .target(PainterListener(painter))
        val defined = request.defined
        if (defined.sizeResolver == null) {
            builder.size(PainterListener(painter))
        }
        // For example, ContentScale.Crop maps to Scale.FILL, while Fit and Inside map to
        // Scale.FIT.
        if (defined.scale == null) {
            val contentScale = painter.contentScale
            builder.scale(
                if (contentScale != ContentScale.Fit && contentScale != ContentScale.Inside) Scale.FILL else Scale.FIT
            )
        }
        // Any precision other than an explicit EXACT, including an unset one, is relaxed to
        // INEXACT.
        if (defined.precision != Precision.EXACT) {
            builder.precision(Precision.INEXACT)
        }
        // execute suspends until the request finishes. The error state carries a painter only when
        // the error result has a drawable.
        return when (val result = imageLoader.execute(builder.build())) {
            is SuccessResult -> AsyncImagePainter.State.Success(painter.toPainter(result.drawable), result)
            is ErrorResult -> AsyncImagePainter.State.Error(result.drawable?.let { painter.toPainter(it) }, result)
        }
    }

    /**
     * Serializes the config to JSON and stores it under the ad-config key. The cast requires the
     * view model's storage to be a DataStoreHolder.
     */
    private suspend fun saveAdConfig(viewModel: AdViewModel, config: AdConfigModel) {
        val storage = viewModel.preferenceStorage
        val json = Json.encodeToString(AdConfigModel.serializer(), config)
        (storage as DataStoreHolder).dataStore.edit { prefs -> prefs[AdConfigUpdate.KEY] = json }
    }

    /**
     * Same pattern as the ad config, but under the member-config key.
     */
    private suspend fun saveMemberInfo(viewModel: AdViewModel, info: MemberInfoModel) {
        val storage = viewModel.preferenceStorage
        val json = Json.encodeToString(MemberInfoModel.serializer(), info)
        (storage as DataStoreHolder).dataStore.edit { prefs -> prefs[MemberConfigUpdate.KEY] = json }
    }

    /**
     * Stores the raw string without JSON encoding.
     */
    private suspend fun saveOaid(viewModel: AdViewModel, oaid: String) {
        val storage = viewModel.preferenceStorage
        (storage as DataStoreHolder).dataStore.edit { prefs -> prefs[OaidUpdate.KEY] = oaid }
    }

    /**
     * Suspends for as long as the loaded flow keeps emitting, handing each value to a collector
     * that holds both the view model and the activity.
     */
    private suspend fun verifyAndCollect(viewModel: AppVerifierViewModel, activity: MainActivity) {
        val flow = viewModel.config.load(Unit)
        flow.collect(CollectorLambda(2, viewModel, activity))
    }

    private suspend fun collectBottomSheet(sheet: BottomSheetState, vm: MainVM) {
        // snapshotFlow re-reads the sheet value after snapshot changes and emits only when it
        // differs from the last one, so collection lasts until the caller's scope is cancelled.
        val flow = snapshotFlow { sheet.currentValue }
        flow.collect(CollectorLambda(vm, sheet))
    }

    private suspend fun collectPager(pager: PagerState, vm: PlayerScreenVM) {
        // Emits the current page on each change and forwards it to the player view model's
        // collector.
        val flow = snapshotFlow { pager.currentPage }
        flow.collect(PlayerStateCollector(vm, 2))
    }

    /**
     * Order matters here: the playlist is created from the typed name before the name is cleared.
     * The list is then reloaded from queries, the hidden list is set to all playlists, and the
     * sheet collapse, which suspends while it animates, comes last.
     */
    private suspend fun resetPlaylists(vm: PlaylistsScreenVM, scaffold: BottomSheetScaffoldState) {
        val queries = vm.queries
        queries.createPlaylist(vm.currentPlaylistName.value)
        vm.mutablePlaylists.update { queries.getPlaylists() }
        vm.mutableHiddenPlaylists.update { vm.allPlaylists.value }
        vm.mutableCurrentPlaylistName.update { "" }

        scaffold.bottomSheetState.collapse()
    }

    private suspend fun resetPlaylist(vm: PlaylistScreenVM, scaffold: BottomSheetScaffoldState) {
        // Puts the screen back into its editable, non-favorite state before the sheet closes.
        vm.isFavorite = false
        vm.userCanChoose = true
        // Restores the default cover bitmap from the playlist_filled drawable.
        vm.mutableImageBitmap.update { DefaultImageSpec.load(vm.app, R.drawable.playlist_filled, 300).asImageBitmap() }
        vm.mutableIsEditing.update { true }

        scaffold.bottomSheetState.collapse()
    }

    private suspend fun refreshPlaylist(vm: PlaylistScreenVM, playlists: PlaylistsScreenVM) {
        // Songs are loaded before the image, and getImage is passed false.
        vm.getSongs(playlists)
        vm.getImage(false)
    }

    private suspend fun loadCover(bytes: ByteArray, activity: MainActivity) {
        // Shifts cover loading onto the IO dispatcher; the caller suspends until it finishes.
        withContext(Dispatchers.IO) {
            PlaylistCoverLoader(bytes, activity, null).load()
        }
    }

    private suspend fun loadBinder(binder: IBinder, vm: MainVM) {
        // Runs the binder work on IO, and the caller resumes only after run returns.
        withContext(Dispatchers.IO) {
            MainVMCoroutine(binder, vm, null).run(Unit)
        }
    }
}
