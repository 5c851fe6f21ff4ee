/*
 * Holds the add-songs screen's loading flag and song checklist, and appends the checked songs to a
 * stored playlist. addSongsToPlaylist reads the playlist through PlaylistsQueries and saves its
 * ids plus the checked ids. It then rebuilds the song list from MainVM's loaded songs, pushes it
 * into both PlaylistScreenVM flows and finally runs the given action.
 */
package com.obmenia.simple.mp.compose.screens.main.playlists.playlist.add_songs

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Song
import com.obmenia.simple.mp.compose.data.mongodb.getMongoRealm
import com.obmenia.simple.mp.compose.data.mongodb.queries.PlaylistsQueries
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.PlaylistScreenVM

import app.ui3.ActionWrapper

import songs.CheckedSong

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AddSongsScreenVM(application: Application): AndroidViewModel(application) {

    val playlistsQueries = PlaylistsQueries(getMongoRealm())

    //Loading
    val loading = MutableStateFlow(false)
    val loadingFlow = loading.asStateFlow()

    //Songs
    val checkedSongs = MutableStateFlow< List<CheckedSong>? >(null)
    val checkedSongsFlow = checkedSongs.asStateFlow()

    /**
     * Adds the selected songs to the selected playlist's songs list and updates the playlists songs list
     */
    suspend fun addSongsToPlaylist(playlistId: String, action: ActionWrapper, playlistScreenVM: PlaylistScreenVM, mainVM: MainVM){

        //Getting playlist
        val playlist = playlistsQueries.getPlaylist(playlistId)

        //Getting playlist songs ids and adding the checked ones
        val songsIds = playlist.songs.toMutableList()


        // checkedSongs must be set before this call or the !! throws; checked ids are appended
        // even when the playlist already holds them.
        checkedSongsFlow.value!!.forEach { checkedSong ->
            if(checkedSong.checked){
                songsIds.add(checkedSong.id)
            }
        }

        //Updating playlist
        playlistsQueries.updatePlaylistSongs(playlist, songsIds.toList())

        //Filtering songs
        val filteredSongs = ArrayList<Song>()
        // The result follows MainVM's song order, not the playlist's, and a song is added once per
        // matching id: songs [A,B,C] with ids [C,A] give [A,C].
        mainVM.songsState.value?.songs!!.forEach { song ->
            songsIds.forEach { songId ->
                if(songId == song.id){
                    filteredSongs.add(song)
                }
            }
        }

        //Updating PlaylistScreenVM
        playlistScreenVM.songsFlow.update { filteredSongs }
        playlistScreenVM.filteredSongsFlow.update { filteredSongs }

        // The action runs only after the database write and both flow updates are done.
        action()
    }
}
