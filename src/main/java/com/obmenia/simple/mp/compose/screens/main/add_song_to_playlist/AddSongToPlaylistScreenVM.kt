/*
 * Holds the add-to-playlist screen's state: the playlists read once from Realm, the search text
 * and the name typed in the create sheet. Adding a song writes straight to Realm. Creating a
 * playlist writes it, reloads the list, clears the name and refreshes the playlists tab, in that
 * order.
 */
package com.obmenia.simple.mp.compose.screens.main.add_song_to_playlist

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.obmenia.simple.mp.compose.data.mongodb.getMongoRealm
import com.obmenia.simple.mp.compose.data.mongodb.items.Playlist
import com.obmenia.simple.mp.compose.data.mongodb.queries.PlaylistsQueries
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreenVM
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The add-to-playlist screen of one song: the playlists, the search and the create sheet's name.
 */
class AddSongToPlaylistScreenVM(application: Application) : AndroidViewModel(application) {
    val playlistsQueries = PlaylistsQueries(getMongoRealm())
    val searchText = MutableStateFlow("")
    val mutablePlaylistName = MutableStateFlow("")
    val playlistName = mutablePlaylistName.asStateFlow()
    /**
     * Loaded once, when the view model is built; only createPlaylist reloads it, so addSong
     * doesn't refresh it.
     */
    val playlists = MutableStateFlow(playlistsQueries.getPlaylists())

    /** The song goes to the end of the playlist's songs. */
    fun addSong(playlist: Playlist, songId: Long) = playlistsQueries.updatePlaylistSongs(playlist, playlist.songs + songId)

    /** The create sheet's Create: the new playlist shows here and in the playlists tab. */
    fun createPlaylist(playlistsScreenVM: PlaylistsScreenVM) {
        // An empty name still creates a playlist. The list is reloaded after the write so the new
        // row shows.
        playlistsQueries.createPlaylist(playlistName.value)
        playlists.update { playlistsQueries.getPlaylists() }
        mutablePlaylistName.update { "" }
        playlistsScreenVM.refresh()
    }
}
