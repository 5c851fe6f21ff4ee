/*
 * Keeps the playlists read through PlaylistsQueries. allPlaylists holds all of them and
 * currentPlaylists those matching searchText. refresh rereads the database and then refilters.
 * createPlaylist stores a playlist, refreshes, and then empties the name.
 */
package com.obmenia.simple.mp.compose.screens.main.playlists

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.obmenia.simple.mp.compose.data.mongodb.getMongoRealm
import com.obmenia.simple.mp.compose.data.mongodb.items.Playlist
import com.obmenia.simple.mp.compose.data.mongodb.queries.PlaylistsQueries
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The playlists whose name holds the search text, both trimmed and in lower case (an empty search
 * matches every playlist).
 */
fun List<Playlist>.matching(search: String) = filter { it.name.trim().lowercase().contains(search.trim().lowercase()) }

/**
 * The playlists tab: every playlist, the ones the search shows, and the name typed in the create
 * sheet.
 */
class PlaylistsScreenVM(application: Application) : AndroidViewModel(application) {
    val queries = PlaylistsQueries(getMongoRealm())
    val searchText = MutableStateFlow("")
    val currentPlaylistName = MutableStateFlow("")
    /**
     * Read once at construction. currentPlaylists starts equal to it, because the empty search
     * matches every playlist.
     */
    val allPlaylists = MutableStateFlow(queries.getPlaylists())
    val currentPlaylists = MutableStateFlow(allPlaylists.value)

    fun updatePlaylists(playlists: List<Playlist>) {
        allPlaylists.value = playlists
    }

    fun updateCurrentPlaylists(playlists: List<Playlist>) {
        currentPlaylists.value = playlists
    }

    /** Reads the playlists again, after a change or a new search. */
    fun refresh() {
        // This must come first, so that the filter below sees the list just read.
        updatePlaylists(queries.getPlaylists())
        // A search of " rock" keeps "Rock Hits", since both sides trim and lower-case to "rock"
        // inside "rock hits".
        updateCurrentPlaylists(allPlaylists.value.matching(searchText.value))
    }

    /** The create sheet's Create: a playlist of the typed name; the name field empties. */
    fun createPlaylist() {
        queries.createPlaylist(currentPlaylistName.value)
        refresh()
        currentPlaylistName.value = ""
    }
}
