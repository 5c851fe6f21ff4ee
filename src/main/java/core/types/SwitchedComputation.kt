package core.types

import com.obmenia.simple.mp.compose.data.data_classes.Song
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.PlaylistScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.add_songs.AddSongsScreenVM
import songs.CheckedSong

/**
 * One function object whose work is picked by kind; each branch casts receiver and payload to its
 * own types, so a mismatched pair fails with ClassCastException when invoked.
 */
class SwitchedComputation(
    val kind: Int,
    val receiver: Any?,
    val payload: Any?
) : () -> Any? {

    /**
     * The argument order differs from the primary constructor, with payload before receiver, and
     * marker is ignored.
     */
    constructor(kind: Int, payload: Any?, marker: Boolean, receiver: Any?) : this(
        kind = kind,
        receiver = receiver,
        payload = payload
    )

    /**
     * Branches are matched by value, not by order; any kind with no branch of its own does nothing.
     */
    override fun invoke(): Any? = when (kind) {
        18 -> {
            val screen = receiver as AddSongsScreenVM
            val id = (payload as CheckedSong).id
            val songsFlow = screen.checkedSongsFlow

            // The song source must be non-null. If no song has the id, index is -1 and the list
            // access throws.
            val songs = songsFlow.value!!.toMutableList()
            val index = songsFlow.value!!.indexOfFirst { it.id == id }

            val previousSong = songs[index]
            // Only the selected flag flips; the other fields are copied unchanged.
            val selected = !songs[index].checked
            val newSong = CheckedSong(
                previousSong.id,
                previousSong.albumId,
                previousSong.duration,
                previousSong.title,
                selected
            )

            songs[index] = newSong

            val songsState = screen.checkedSongs
            // The new list is built once, so retries install the same list whatever the state
            // held.
            do {
                val current = songsState.value
            } while (!songsState.compareAndSet(current, songs))
            Unit
        }

        17 -> {
            val screen = receiver as PlaylistScreenVM
            val song = payload as Song
            val songsState = screen.filteredSongsFlow

            // Each retry filters the shown songs again, removing every song with that id.
            do {
                val current = songsState.value
                val remaining = current.filter { it.id != song.id }
            } while (!songsState.compareAndSet(current, remaining))
            Unit
        }

        else -> Unit
    }
}
