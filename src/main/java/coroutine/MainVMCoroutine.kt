/*
 * Bundles several suspend bodies behind one invokable object. Each public constructor stores only
 * the fields its body needs and fixes kind, and invoke dispatches on kind and force-unwraps those
 * fields, so a body works only when the matching constructor built the object. Kind 3 feeds a
 * shared flow from an upstream according to a SharingStarted policy, and for custom policies it
 * builds a kind 2 instance for each command. Kind 0 navigates up and deletes a playlist, kind 1
 * passes binder and vm to bindService, and kind 4 opens a realm and records the created flag.
 */
package coroutine

import android.os.IBinder
import androidx.navigation.NavHostController
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.PlaylistScreenVM
import com.obmenia.simple.mp.compose.services.SimpleMPService
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Runs one of several coroutine bodies; [kind] selects which one.
 */
class MainVMCoroutine private constructor(
    private val kind: Int,
    private val binder: IBinder? = null,
    private val vm: MainVM? = null,
    private val navController: NavHostController? = null,
    private val playlistScreenVM: PlaylistScreenVM? = null,
    private val playlistId: String? = null,
    private val playlistsScreenVM: PlaylistsScreenVM? = null,
    private val started: SharingStarted? = null,
    private val upstream: Flow<Any?>? = null,
    private val shared: MutableStateFlow<Any?>? = null,
    private val initialValue: Any? = null,
    private val realmConfiguration: aa.l_2? = null,
    private val realm: y6.z0_2? = null,
    private val createdRef: Ref.BooleanRef? = null,
    ) {

    constructor(binder: IBinder, vm: MainVM) : this(kind = 1, binder = binder, vm = vm)

    constructor(
        navController: NavHostController,
        playlistScreenVM: PlaylistScreenVM,
        playlistId: String,
        playlistsScreenVM: PlaylistsScreenVM,
    ) : this(
        kind = 0,
        navController = navController,
        playlistScreenVM = playlistScreenVM,
        playlistId = playlistId,
        playlistsScreenVM = playlistsScreenVM,
    )

    constructor(
        started: SharingStarted,
        upstream: Flow<Any?>,
        shared: MutableStateFlow<Any?>,
        initialValue: Any?,
    ) : this(kind = 3, started = started, upstream = upstream, shared = shared, initialValue = initialValue)

    constructor(
        realmConfiguration: aa.l_2,
        realm: y6.z0_2,
        createdRef: Ref.BooleanRef,
    ) : this(kind = 4, realmConfiguration = realmConfiguration, realm = realm, createdRef = createdRef)

    // The argument is only read by the sharing command body (kind 2)
    suspend operator fun invoke(argument: Any?) {
        // The shown constructors set kind to 0, 1, 3 or 4, and kind 2 is built only inside
        // launchSharing. Every other value falls through to openRealm.
        when (kind) {
            0 -> closeAndDeletePlaylist()
            1 -> bindService(binder!!, vm!!)
            // A non-null argument that is not a SharingCommand makes this cast throw
            // ClassCastException.
            2 -> handleSharingCommand(argument as SharingCommand)
            3 -> launchSharing()
            else -> openRealm()
        }
    }

    /**
     * Navigation runs before the suspending delete, so the screen is left even if the deletion
     * then fails or is cancelled.
     */
    private suspend fun closeAndDeletePlaylist() {
        navController!!.navigateUp()
        playlistScreenVM!!.deletePlaylist(playlistId!!, playlistsScreenVM!!)
    }


    private suspend fun handleSharingCommand(command: SharingCommand) {
        when (command) {
            // START collects upstream into shared until this body is cancelled. collectLatest in
            // launchSharing cancels it when the next distinct command arrives, which is how STOP
            // ends collection.
            SharingCommand.START -> upstream!!.collect(shared!!)
            SharingCommand.STOP -> {}
            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                // An identity comparison against xa.m_2.b chooses between clearing the replay
                // cache and pushing initialValue back into shared.
                if (initialValue === xa.m_2.b) {
                    shared!!.resetReplayCache()
                } else {
                    shared!!.tryEmit(initialValue)
                }
            }
        }
    }

    private suspend fun launchSharing() {
        when {
            // Identity checks against the two built-in policies skip the command flow for them.
            // Eagerly starts collecting at once.
            started === SharingStarted.Eagerly -> upstream!!.collect(shared!!)
            started === SharingStarted.Lazily -> {
                // Wait for the first subscriber before collecting
                shared!!.subscriptionCount.first { it > 0 }
                upstream!!.collect(shared)
            }
            else -> {
                // For any other policy, commands derived from the subscriber count each run a
                // fresh kind 2 instance. distinctUntilChanged drops repeats such as START followed
                // by START, so a running collection is not restarted.
                started!!.command(shared!!.subscriptionCount)
                    .distinctUntilChanged()
                    .collectLatest { command ->
                        MainVMCoroutine(
                            kind = 2,
                            upstream = upstream,
                            shared = shared,
                            initialValue = initialValue,
                        )(command)
                    }
            }
        }
    }

    private fun openRealm() {
        val createdBefore = false
        val realmInstance = realm!!
        val configuration = realmInstance.b as aa.l_2
        val configPointer = configuration.i(LongPointerWrapper(realmcJNI.realm_config_new()))
        // The scheduler is released in the finally block whether opening succeeds or throws.
        val scheduler = LongPointerWrapper(realmcJNI.realm_create_generic_scheduler())
        val opened = try {
            // The result carries a pointer in a and a Boolean created flag in b. Both are wrapped
            // into opened before the try ends.
            val result = io.realm.kotlin.internal.interop.r_2.j(configPointer, scheduler)
            val realmPointer = result.a
            val created = result.b as Boolean
            val reference = y6.z_2(realmInstance, realmPointer)
            val frozenReference = reference.a(realmInstance)
            com.bumptech.glide.c_2.j(reference)
            l7.l_2(frozenReference, created)
        } finally {
            scheduler.release()
        }
        val realmReference = opened.a as y6.n_2
        val created = opened.b as Boolean
        // createdBefore is always false here, so the ref simply receives the created flag from the
        // open call.
        createdRef!!.element = createdBefore || created
        // The reference from the open call is handed to realmInstance.m and also stored in
        // realmInstance.k.a.
        realmInstance.m.p(realmReference)
        realmInstance.k.a = realmReference
    }

}
