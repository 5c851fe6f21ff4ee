/*
 * Holds one playlist screen's state in flows that Compose collects. load reads the stored playlist
 * and matches its song ids against the library, and cancelEditing then copies the stored name,
 * cover and songs into the edit flows. Edits change only those flows and the image fields. save
 * writes them through PlaylistsQueries, reads the playlist again and runs cancelEditing, so the
 * stored and shown copies agree. load must run before cancelEditing or save, because both read
 * playlist.value with !!.
 */
package com.obmenia.simple.mp.compose.screens.main.playlists.playlist

import android.app.Application
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.AndroidViewModel
import com.obmenia.simple.mp.compose.data.data_classes.Song
import com.obmenia.simple.mp.compose.data.mongodb.getMongoRealm
import com.obmenia.simple.mp.compose.data.mongodb.items.Playlist
import com.obmenia.simple.mp.compose.data.mongodb.queries.PlaylistsQueries
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreenVM
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A stored cover (Base64, as Playlist.image keeps it) as an image; null when it is none.
 */
fun decodeCover(base64: String): ImageBitmap? {
    // Throws IllegalArgumentException on text that isn't Base64; only bytes that BitmapFactory
    // can't read as an image give null.
    val bytes = Base64.decode(base64, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
}

/**
 * The playlist screen: the stored playlist and, while editing, its new name, cover and songs until
 * Save writes them or Cancel brings back the stored ones. The activity's view model, so that the
 * image picker's result (MainActivity) and the add-songs screen reach it.
 */
class PlaylistScreenVM(application: Application) : AndroidViewModel(application) {
    val queries = PlaylistsQueries(getMongoRealm())
    val playlist = MutableStateFlow<Playlist?>(null)
    val playlistName = MutableStateFlow("")
    val hasPlaylistName = MutableStateFlow(true)

    /** The stored songs, and the shown ones (while editing, without those removed). */
    val songsFlow = MutableStateFlow<List<Song>>(emptyList())
    val filteredSongsFlow = MutableStateFlow<List<Song>>(emptyList())
    val isEditing = MutableStateFlow(false)
    val showDeleteSheet = MutableStateFlow(false)

    /** The shown cover: a picked or stored image, or (showDefaultImage) the placeholder. */
    val playlistImage = MutableStateFlow<ImageBitmap?>(null)
    val showDefaultImage = MutableStateFlow(true)
    var imageChanged = false
    var imageDeleted = false
    var imageBase64: String? = null

    /** Shows the stored playlist; its song ids in their order, those the library lacks left out. */
    fun load(playlistId: String, library: List<Song>) {
        val stored = queries.getPlaylist(playlistId)
        playlist.value = stored
        // Worked: stored ids [a, x, b], with x missing from the library, give [a, b]. Each id is
        // looked up by a linear search of library.
        songsFlow.value = stored.songs.mapNotNull { id -> library.find { it.id == id } }
        showDeleteSheet.value = false
        // Must come after playlist.value is set, because cancelEditing reads it; loading another
        // playlist also leaves edit mode.
        cancelEditing()
    }

    fun startEditing() {
        isEditing.value = true
    }

    /** Cancel: the stored name, cover and songs come back. */
    fun cancelEditing() {
        // Throws NullPointerException if called before load.
        val stored = playlist.value!!
        isEditing.value = false
        imageChanged = false
        imageDeleted = false
        imageBase64 = null
        playlistName.value = stored.name
        hasPlaylistName.value = true
        playlistImage.value = stored.image?.let(::decodeCover)
        showDefaultImage.value = playlistImage.value == null
        // Editing starts from the full stored list, so removals from a cancelled edit do not carry
        // over.
        filteredSongsFlow.value = songsFlow.value
    }

    /** The placeholder instead of the cover. */
    fun useDefaultImage() {
        imageChanged = true
        imageDeleted = true
        imageBase64 = null
        playlistImage.value = null
        showDefaultImage.value = true
    }

    /** Save: writes the name, the cover if it changed and the shown songs; the tab's lists follow. */
    fun save(playlistsScreenVM: PlaylistsScreenVM) {
        val stored = playlist.value!!
        queries.renamePlaylist(stored, playlistName.value)
        // imageDeleted wins over a picked image and writes null, which clears the stored cover.
        // With imageChanged false, the stored cover is left as it is.
        if (imageChanged) queries.updatePlaylistImage(stored, if (imageDeleted) null else imageBase64)
        queries.updatePlaylistSongs(stored, filteredSongsFlow.value)
        // Reads the playlist again before cancelEditing, which refills the name and cover from
        // playlist.value; without this step the fields would snap back to the old values.
        playlist.value = queries.getPlaylist(stored.id)
        songsFlow.value = filteredSongsFlow.value
        cancelEditing()
        playlistsScreenVM.refresh()
    }

    fun deletePlaylist(playlistId: String, playlistsScreenVM: PlaylistsScreenVM) {
        // playlist.value keeps the deleted playlist until the next load.
        showDeleteSheet.value = false
        queries.deletePlaylist(playlistId)
        playlistsScreenVM.refresh()
    }
}
