/*
 * Runs one small action, picked by an integer kind, against a captured target object, using the
 * single argument as that action's input. The actions update view-model state flows, pop a restore
 * fragment after a successful recovery, show a UI event in an activity, or write a cached item or
 * playlist into a Realm. Loading-dialog state is shared through the DialogHolder singleton:
 * showing replaces any visible dialog, and hiding clears it on the main dispatcher.
 */
package app.callbacks2

import ads.observer.RecoveryResult
import android.view.View
import android.widget.Toast
import app.timing.DialogHolder
import com.google.android.material.snackbar.Snackbar
import com.obmenia.simple.mp.compose.data.mongodb.items.CachedAlbum
import com.obmenia.simple.mp.compose.data.mongodb.items.CachedArtist
import com.obmenia.simple.mp.compose.data.mongodb.items.CachedSong
import com.obmenia.simple.mp.compose.data.mongodb.items.Playlist
import com.obmenia.simple.mp.compose.data.mongodb.queries.CacheQueries
import com.obmenia.simple.mp.compose.data.mongodb.queries.PlaylistsQueries
import com.obmenia.simple.mp.compose.screens.main.add_song_to_playlist.AddSongToPlaylistScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.PlaylistScreenVM
import com.lvxingetch.somusic.R
import com.belvinex.shared.subscribe.RestoreFragment
import com.belvinex.shared.ui.base.BaseActivity
import com.belvinex.shared.ui.dialog.ProgressBottomDialog
import io.realm.kotlin.MutableRealm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uievent.UiEvent
import uievent.UiEventType

/**
 * Single callback object that runs one of several small actions, chosen by [kind],
 * against the captured [target].
 */
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Each branch casts target and p1 to the types it expects, so a target paired with the wrong
     * kind throws ClassCastException. UI branches return Unit, while the Realm branches return
     * whatever their write call returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {

        // The update lambda ignores the previous value, so this just replaces the add-song
        // screen's search text with the new text.
        0 -> {
            val vm = target as AddSongToPlaylistScreenVM
            val text = p1 as String
            vm.searchText.update { text }
            Unit
        }

        // A null or unsuccessful result leaves the fragment on screen. Only a success pops the
        // back stack.
        3 -> {
            val fragment = target as RestoreFragment
            val result = p1 as RecoveryResult?
            if (result != null && result.isSuccess) {
                fragment.parentFragmentManager.popBackStack()
            }
            Unit
        }

        4 -> {
            val activity = target as BaseActivity
            val event = p1 as UiEvent?
            if (event != null) {
                // An event is consumed only the first time it is seen
                val message = if (event.hasBeenHandled) {
                    null
                } else {
                    event.hasBeenHandled = true
                    event
                }
                if (message != null) {
                    val text = message.text
                    when (message.type) {
                        // Toasts last long and snackbars short; the _RES types read resId and the
                        // _TEXT types read text.
                        UiEventType.TOAST_RES -> Toast.makeText(activity, message.resId, Toast.LENGTH_LONG).show()
                        UiEventType.TOAST_TEXT -> Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
                        // Snackbars attach to the activity's content view; if it is not found, the
                        // non-null assertion throws.
                        UiEventType.SNACKBAR_RES -> Snackbar.make(
                            activity.window.decorView.findViewById<View>(android.R.id.content)!!,
                            message.resId,
                            Snackbar.LENGTH_SHORT
                        ).show()
                        UiEventType.SNACKBAR_TEXT -> {
                            val view = activity.window.decorView.findViewById<View>(android.R.id.content)!!
                            // A SNACKBAR_TEXT message without text throws here.
                            Snackbar.make(view, text!!, Snackbar.LENGTH_SHORT).show()
                        }
                        UiEventType.SHOW_LOADING -> {
                            val holder = DialogHolder.getInstance()
                            // Without a holder instance, no loading dialog is shown.
                            if (holder != null) {
                                val loadingText = activity.resources.getString(R.string.belvinex_loading)
                                try {
                                    val current = holder.dialog
                                    // A dialog that is held but not showing is not dismissed; it
                                    // is simply replaced by the assignment below.
                                    if (current != null && current.isShowing) {
                                        holder.dialog!!.dismiss()
                                        holder.dialog = null
                                    }
                                    val dialog = ProgressBottomDialog(activity)
                                    holder.dialog = dialog
                                    dialog.binding.loadingText.setText(loadingText)
                                    holder.dialog!!.show()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        // The dismissal runs in a new scope not tied to the activity, after this
                        // call returns, once the main dispatcher gets to it.
                        UiEventType.HIDE_LOADING -> {
                            val holder = DialogHolder.getInstance()
                            if (holder != null) {
                                // Posted to the main thread: the loading dialog is dismissed and released.
                                CoroutineScope(Dispatchers.Main).launch {
                                    // If no dialog is held, nothing is dismissed.
                                    holder.dialog?.dismiss()
                                    holder.dialog = null
                                }
                            }
                        }
                    }
                }
            }
            Unit
        }

        // Same pattern as kind 0, for the playlists screen search text.
        11 -> {
            val vm = target as PlaylistsScreenVM
            val text = p1 as String
            vm.searchText.update { text }
            Unit
        }

        // The name and its flag are two separate updates, so observers can briefly see the new
        // name with the old flag. For example, "" gives false, while " " counts as non-empty and
        // gives true.
        12 -> {
            val vm = target as PlaylistScreenVM
            val name = p1 as String
            vm.playlistName.update { name }
            val hasName = name.isNotEmpty()
            vm.hasPlaylistName.update { hasName }
            Unit
        }

        // Kinds 18 to 20 need p1 to be the MutableRealm of an open write transaction. Every kind
        // not listed, including 1 and 2, falls through to the playlist write.
        18 -> CacheQueries.writeArtist(target as CachedArtist, p1 as MutableRealm)

        19 -> CacheQueries.writeSong(target as CachedSong, p1 as MutableRealm)

        20 -> CacheQueries.writeAlbum(target as CachedAlbum, p1 as MutableRealm)

        else -> PlaylistsQueries.writePlaylist(target as Playlist, p1 as MutableRealm)
    }
}
