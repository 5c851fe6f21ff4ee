/*
 * Creates, reads, renames and deletes user playlists and sets their song ids and cover. Each
 * public write opens its own blocking transaction. The companion functions work inside a
 * transaction they are given. They call findLatest because the Playlist passed in may be a frozen
 * object from an earlier query, which must become this transaction's live object before it can
 * change.
 */
package com.obmenia.simple.mp.compose.data.mongodb.queries

import app.callbacks.BranchingHandler
import app.callbacks2.CallbackDispatcher
import com.obmenia.simple.mp.compose.data.data_classes.Song
import com.obmenia.simple.mp.compose.data.mongodb.items.Playlist
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.realmListOf
import java.util.UUID

class PlaylistsQueries(private val realm: Realm) {
    fun getPlaylists() = realm.query<Playlist>().find()

    /**
     * Throws a NullPointerException when no playlist has this id.
     */
    fun getPlaylist(id: String) = realm.query<Playlist>("id == \$0", id).first().find()!!

    fun createPlaylist(name: String) = realm.writeBlocking {
        CallbackDispatcher(Playlist().apply { id = UUID.randomUUID().toString(); this.name = name }, 21)(this)
    }

    /**
     * Replaces the whole list rather than appending: the caller passes the full new order.
     */
    fun updatePlaylistSongs(playlist: Playlist, songIds: List<Long>) = realm.writeBlocking {
        updatePlaylistSongs(playlist, songIds, this)
    }

    @JvmName("updatePlaylistToSongs")
    fun updatePlaylistSongs(playlist: Playlist, songs: List<Song>) = realm.writeBlocking { BranchingHandler(7, playlist, songs)(this) }

    /**
     * The playlist is found through getPlaylist outside the write, then turned into the
     * transaction's copy before deletion.
     */
    fun deletePlaylist(playlistId: String) = realm.writeBlocking { BranchingHandler(8, this@PlaylistsQueries, playlistId)(this) }

    /**
     * findLatest gives null, and !! throws, when the playlist was deleted in the meantime.
     */
    fun renamePlaylist(playlist: Playlist, name: String) = realm.writeBlocking { findLatest(playlist)!!.name = name }

    /** image: the Base64 of the cover, or null for the placeholder. */
    fun updatePlaylistImage(playlist: Playlist, image: String?) = realm.writeBlocking { findLatest(playlist)!!.image = image }

    companion object {
        fun writePlaylist(playlist: Playlist, realm: MutableRealm) = realm.copyToRealm(playlist)

        fun updatePlaylistSongs(playlist: Playlist, songIds: List<Long>, realm: MutableRealm) {
            // The list keeps the given order and duplicates: [3, 1, 3] is stored as [3, 1, 3].
            realm.findLatest(playlist)!!.songs = realmListOf(*songIds.toTypedArray())
        }

        /** The playlist keeps the given songs, in their order. */
        @JvmName("updatePlaylistToSongs")
        fun updatePlaylistSongs(playlist: Playlist, songs: List<Song>, realm: MutableRealm) =
            updatePlaylistSongs(playlist, songs.map { it.id }, realm)

        /** Deletes the playlist with this id. */
        fun deletePlaylist(queries: PlaylistsQueries, playlistId: String, realm: MutableRealm) =
            realm.delete(realm.findLatest(queries.getPlaylist(playlistId))!!)
    }
}
