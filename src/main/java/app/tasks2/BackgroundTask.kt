/*
 * Runs one of several cleanup or update jobs on subject, chosen by kind. Subject is cast to the
 * type that kind expects, so a mismatched pair throws ClassCastException. Kind 5 closes a Realm
 * handle and reuses kind 6 on its notifier, running it inside runBlocking on the notifier's
 * dispatcher. Any kind not handled explicitly closes a transaction writer's live realm. Most kinds
 * return Unit, kind 4 returns a Boolean, and kind 0 returns whatever r_2.b gives.
 */
package app.tasks2

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.ui.graphics.asImageBitmap
import cache.JournalCache
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.PlaylistScreenVM
import com.lvxingetch.somusic.R
import app.support.CommonUtils
import holder.ResourceHolder
import images.GetIcon
import io.realm.kotlin.internal.interop.r_2
import java.io.IOException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import okio.blackholeSink
import okio.buffer
import com.google.accompanist.permissions.MutablePermissionState
import storage.ChangeNotifier
import storage.LogWriter
import storage.RealmHandle
import storage.TransactionWriter

class BackgroundTask(
    val kind: Int,
    val subject: Any
) {

    /**
     * The when expression's branch value is the result, but kind 1 can leave early through a
     * non-local return from inside the inline synchronized block.
     */
    suspend fun run(): Any? {
        return when (kind) {

            0 -> {
                val holder = subject as ResourceHolder
                r_2.b((holder.resource as NativeResource).nativePointer())
            }

            1 -> {
                val cache = subject as JournalCache
                synchronized(cache) {
                    // An uninitialized or closed cache is left untouched, and run returns Unit at
                    // once.
                    if (!cache.initialized || cache.closed) {
                        return Unit
                    }

                    // A failed trim is only flagged, so the rebuild check below still runs.
                    try {
                        cache.trim()
                    } catch (e: IOException) {
                        cache.trimFailed = true
                    }

                    try {
                        // The journal is rebuilt once operationCount reaches 2000; at 1999
                        // operations it is skipped.
                        if (cache.operationCount >= 2000) {
                            cache.rebuild()
                        }
                    } catch (e: IOException) {
                        // Further writes are discarded once the rebuild has failed
                        cache.rebuildFailed = true
                        cache.writer = blackholeSink().buffer()
                    }
                }
                Unit
            }

            2 -> {
                val viewModel = subject as PlaylistScreenVM
                // This is the viewModel's usesDefaultImage flow, set below to true exactly when
                // the playlist has no stored image.
                val loading = viewModel.usesDefaultImage

                val playlist = viewModel.playlist

                viewModel.selecting = false
                viewModel.editing = false
                viewModel.selectedImage = null
                // Stored image of the playlist, or the placeholder icon when it has none
                viewModel.playlistImage.update {
                    // playlist.value is asserted non-null here and below, so a null playlist
                    // throws NullPointerException.
                    if (playlist.value!!.image != null) {
                        val imageBytes = Base64.decode(playlist.value!!.image, Base64.DEFAULT)
                        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                        bitmap.asImageBitmap()
                    } else {
                        GetIcon(viewModel.application, R.drawable.playlist_filled, 300).asImageBitmap()
                    }
                }

                if (playlist.value!!.image == null) {
                    loading.update { true }
                } else {
                    loading.update { false }
                }

                // The displayed songs are reset to the current playlistSongs value.
                viewModel.displayedSongs.update {
                    viewModel.playlistSongs.value
                }

                viewModel.setLoading(false)
                Unit
            }

            3 -> {
                val permissionState = subject as MutablePermissionState
                // A missing launcher raises IllegalStateException rather than silently doing
                // nothing.
                permissionState.launcher?.launch(permissionState.permission) ?: throw IllegalStateException("ActivityResultLauncher cannot be null")
                Unit
            }

            // Returns true for every command except START.
            4 -> {
                (subject as SharingCommand) != SharingCommand.START
            }

            5 -> {
                val realm = subject as RealmHandle
                val writer: TransactionWriter = realm.writer
                // The steps run in order: the writer must be outside a transaction, it is closed
                // and awaited, the scope is cancelled, and the notifier's live realm is closed.
                // The tracker and closeable reference are closed last, and the close is logged.
                writer.checkNotInTransaction("Cannot close in a transaction block")
                CommonUtils.awaitBlocking {
                    writer.close()
                }
                realm.scope.cancel()
                val notifier: ChangeNotifier = realm.notifier
                runBlocking(notifier.dispatcher) {
                    // Reuses kind 6 so the notifier's live realm closes on the notifier's
                    // dispatcher while this call blocks.
                    BackgroundTask(6, notifier).run()
                }
                realm.tracker.close()
                (realm.closeableRef.value as AutoCloseable?)?.close()
                (realm.log as LogWriter).info("Realm closed: $realm")
                Unit
            }

            6 -> {
                val notifier = subject as ChangeNotifier
                // The live realm is closed only if its initializer reports that it was
                // initialized.
                if (notifier.realmInitializer.isInitialized()) {
                    notifier.liveRealm.close()
                }
                Unit
            }

            else -> {
                // Any kind other than 0 to 6 treats subject as a TransactionWriter and closes its
                // live realm under the same initialized check.
                val writer = subject as TransactionWriter
                if (writer.realmInitializer.isInitialized()) {
                    writer.liveRealm.close()
                }
                Unit
            }
        }
    }
}
