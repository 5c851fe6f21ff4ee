/*
 * Runs one action picked by an integer kind, casting the receiver and payload to whatever that
 * action needs. Kind 5 hands an album id to a callback. Kind 9 turns a held bitmap into Base64 PNG
 * text and starts a cover-update job in the view model's scope. Kind 18 flips one song's checked
 * flag in a list, and kind 17 drops songs by id from a filtered list; both publish the new list
 * through a compareAndSet loop. Every branch yields Unit.
 */
package core.types

import android.graphics.Bitmap
import android.util.Base64
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.artistcover.UpdateArtistCoverJob
import com.obmenia.simple.mp.compose.data.data_classes.Album
import com.obmenia.simple.mp.compose.data.data_classes.Song
import com.obmenia.simple.mp.compose.screens.main.artist.artist_select_cover.SelectArtistCoverScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.PlaylistScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.add_songs.AddSongsScreenVM
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.launch
import songs.CheckedSong

class SwitchedComputation(
    val kind: Int,
    val receiver: Any?,
    val payload: Any?
) : () -> Any? {

    /**
     * Takes payload before receiver, so this form receives its arguments in a different order from
     * the primary constructor.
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
        5 -> {
            // Receiver must be a one-argument function; it gets the album's id, and its result is
            // dropped.
            val callback = receiver as (Any?) -> Any?
            val album = payload as Album
            callback.invoke(album.id)
            Unit
        }

        9 -> {
            val bitmapState = receiver as MutableState<*>

            // With no bitmap held, nothing is encoded, launched or signalled.
            if (bitmapState.value != null) {
                val byteArrayOutputStream = ByteArrayOutputStream()
                val bitmap = bitmapState.value as Bitmap

                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)

                // The DEFAULT flag inserts line breaks into the encoded text.
                val base64Image = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)

                val viewModel = payload as SelectArtistCoverScreenVM

                viewModel.viewModelScope.launch(block = UpdateArtistCoverJob(viewModel, base64Image))

                // Called right after launch returns, so it does not wait for the job to finish.
                viewModel.onCoverSelected.invoke()
            }
            Unit
        }

        18 -> {
            val screen = receiver as AddSongsScreenVM
            val id = (payload as CheckedSong).id
            val songsFlow = screen.checkedSongsFlow

            // Works on a mutable copy so the list held in the flow is not changed in place.
            val songs = songsFlow.value!!.toMutableList()
            val index = songsFlow.value!!.indexOfFirst { it.id == id }

            val previousSong = songs[index]
            val selected = !songs[index].checked
            // Copies id, album, duration and title, and only inverts the checked flag, so false
            // becomes true and true becomes false.
            val newSong = CheckedSong(
                previousSong.id,
                previousSong.albumId,
                previousSong.duration,
                previousSong.title,
                selected
            )

            songs[index] = newSong

            val songsState = screen.checkedSongs
            // Retries until the swap succeeds; the same new list is offered on every try.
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
