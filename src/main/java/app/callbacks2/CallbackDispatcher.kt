package app.callbacks2

import ads.observer.RecoveryResult
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.timing.DialogHolder
import app.timing.LogCountTask
import com.google.android.material.snackbar.Snackbar
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.mongodb.items.CachedAlbum
import com.obmenia.simple.mp.compose.data.mongodb.items.CachedArtist
import com.obmenia.simple.mp.compose.data.mongodb.items.CachedSong
import com.obmenia.simple.mp.compose.data.mongodb.items.Playlist
import com.obmenia.simple.mp.compose.data.mongodb.queries.CacheQueries
import com.obmenia.simple.mp.compose.data.mongodb.queries.PlaylistsQueries
import com.obmenia.simple.mp.compose.screens.main.add_song_to_playlist.AddSongToPlaylistScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.PlaylistScreenVM
import com.obmenia.simple.mp.compose.screens.main.settings.SettingsScreenVM
import com.lvxingetch.somusic.R
import com.belvinex.shared.subscribe.RestoreFragment
import com.belvinex.shared.ui.base.BaseActivity
import com.belvinex.shared.ui.dialog.ProgressBottomDialog
import kotlinx.coroutines.flow.update
import loading.DialogTask
import messages.OneShotEvent
import settings.AppSettings

/**
 * Single callback object that runs one of several small actions, chosen by [kind],
 * against the captured [target].
 */
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * The second argument is not stored; this constructor always builds a kind 1 dispatcher around
     * the task.
     */
    constructor(task: cb.d, other: cb.c_2) : this(task, 1)

    /**
     * Each branch casts target and p1 to the types its kind expects, so pairing a kind with the
     * wrong objects throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {

        0 -> {
            // The search text is replaced with the new value, not appended to.
            val vm = target as AddSongToPlaylistScreenVM
            val text = p1 as String
            vm.searchText.update { text }
            Unit
        }

        1 -> {
            (target as cb.d).f(null)
            Unit
        }

        2 -> {
            val serializer = target as db.e<*>
            val builder = p1 as fb.a_2
            fb.a_2.a(builder, "type", hb.r1.b)
            fb.a_2.a(
                builder,
                "value",
                a8.a_2.h(
                    "kotlinx.serialization.Polymorphic<" + serializer.a.n() + ">",
                    fb.k_2.c,
                    emptyArray<fb.g_2>()
                )
            )
            Unit
        }

        3 -> {
            val fragment = target as RestoreFragment
            val result = p1 as RecoveryResult?
            if (result != null && result.success) {
                fragment.parentFragmentManager.popBackStack()
            }
            Unit
        }

        4 -> {
            val activity = target as BaseActivity
            val event = p1 as OneShotEvent?
            if (event != null) {
                // An event is consumed only the first time it is seen
                val message = if (event.hasBeenHandled) {
                    null
                } else {
                    // The flag is set before the content is read, so a second delivery of the same
                    // event shows nothing.
                    event.hasBeenHandled = true
                    event.content
                }
                if (message != null) {
                    val text = message.text
                    when (message.type.ordinal) {
                        0 -> Toast.makeText(activity, -1, Toast.LENGTH_LONG).show()
                        1 -> Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
                        2 -> Snackbar.make(
                            activity.window.decorView.findViewById<View>(android.R.id.content),
                            -1,
                            Snackbar.LENGTH_SHORT
                        ).show()
                        3 -> {
                            val view = activity.window.decorView.findViewById<View>(android.R.id.content)
                            // A type 3 message without text throws here.
                            Snackbar.make(view, text!!, Snackbar.LENGTH_SHORT).show()
                        }
                        4 -> {
                            val holder = DialogHolder.getInstance()
                            if (holder != null) {
                                val loadingText = activity.resources.getString(R.string.belvinex_loading)
                                try {
                                    val current = holder.dialog
                                    // A dialog that is still showing is dismissed and released
                                    // first, so the holder only ever tracks one dialog.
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
                        5 -> {
                            val holder = DialogHolder.getInstance()
                            if (holder != null) {
                                ua.c0_2.w(
                                    ua.c0_2.b(ub.m_2.y(ua.c0_2.c(), za.m_2.a)),
                                    null,
                                    null,
                                    DialogTask(holder, null, 3),
                                    3
                                )
                            }
                        }
                        // Types 6 and 7 are accepted and ignored; any ordinal beyond these throws.
                        6, 7 -> Unit
                        else -> throw g0.a_2(0)
                    }
                }
            }
            // Null and already handled events also end here with Unit.
            Unit
        }

        5 -> {
            val descriptor = target as fb.h_2
            // Gives "<e[index]>: <f[index].h()>"; index must be valid for both e and f.
            val index = p1 as Int
            "${descriptor.e[index]}: ${descriptor.f[index].h()}"
        }

        6 -> {
            val descriptor = target as hb.f1_2
            val index = p1 as Int
            "${descriptor.e[index]}: ${descriptor.g(index).h()}"
        }

        7 -> {
            val serializer = target as hb.s1_2<*, *, *>
            val builder = p1 as fb.a_2
            fb.a_2.a(builder, "first", serializer.a.a())
            fb.a_2.a(builder, "second", serializer.b.a())
            fb.a_2.a(builder, "third", serializer.c.a())
            Unit
        }

        8 -> {
            (target as j.d).k = true
            Unit
        }

        // Identity check keeps a collection that contains itself from recursing when printed.
        9 -> if (p1 === target) "(this Collection)" else p1.toString()

        10 -> {
            val entry = p1 as Map.Entry<*, *>
            val builder = StringBuilder()
            val key = entry.key
            // Key and value are checked separately, so an entry whose key is the map prints "(this
            // Map)=..." without recursing.
            val keyPart = builder.append(if (key === target) "(this Map)" else key.toString()).append('=')
            val value = entry.value
            keyPart.append(if (value !== target) value.toString() else "(this Map)").toString()
        }

        11 -> {
            val vm = target as PlaylistsScreenVM
            val text = p1 as String
            vm.searchText.update { text }
            Unit
        }

        12 -> {
            val vm = target as PlaylistScreenVM
            val name = p1 as String
            vm.playlistName.update { name }
            // Derived from the same text, so an empty name sets hasPlaylistName to false and "a"
            // sets it to true.
            val hasName = name.isNotEmpty()
            vm.hasPlaylistName.update { hasName }
            Unit
        }

        13 -> {
            val item = p1 as m7.f0_2<*>
            (target as (Any?, Any?) -> Boolean)(item.a, item.b)
        }

        14 -> (target as qa.j_2).l(p1 as Int)

        15 -> {
            (target as SettingsScreenVM).themeSelected(p1 as String)
            Unit
        }

        16 -> {
            val state = target as MutableState<Boolean>
            // The flag is cleared before the task is launched and before the state flips to true.
            AppSettings.pendingStart = false
            ua.c0_2.w(ua.c0_2.b(za.m_2.a), null, null, LogCountTask(2, 0, null), 3)
            state.value = true
            Unit
        }

        17 -> {
            // Rewrites the current value unchanged
            (target as MainVM).selectedIndex.update { it }
            Unit
        }

        18 -> CacheQueries.writeArtist(target as CachedArtist, p1 as v6.b)

        19 -> CacheQueries.writeSong(target as CachedSong, p1 as v6.b)

        20 -> CacheQueries.writeAlbum(target as CachedAlbum, p1 as v6.b)

        else -> PlaylistsQueries.writePlaylist(target as Playlist, p1 as v6.b)
    }
}
