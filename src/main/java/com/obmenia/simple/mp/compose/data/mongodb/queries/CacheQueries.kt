/*
 * Stores a snapshot of the media store's songs, albums and artists in Realm and reads it back.
 * cache runs as one blocking write transaction that deletes every cached row and then writes the
 * new ones. Readers therefore never see the old and new sets mixed. Each read method returns every
 * row of its type.
 */
package com.obmenia.simple.mp.compose.data.mongodb.queries

import app.callbacks2.CallbackDispatcher
import com.obmenia.simple.mp.compose.data.mongodb.items.CachedAlbum
import com.obmenia.simple.mp.compose.data.mongodb.items.CachedArtist
import com.obmenia.simple.mp.compose.data.mongodb.items.CachedSong
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query

/**
 * The cached copy of the media store's songs, albums and artists.
 */
class CacheQueries(private val realm: Realm) {
    fun getSongs() = realm.query<CachedSong>().find()
    fun getAlbums() = realm.query<CachedAlbum>().find()
    fun getArtists() = realm.query<CachedArtist>().find()

    /**
     * Replaces the whole cache with the given rows.
     */
    fun cache(songs: List<CachedSong>, albums: List<CachedAlbum>, artists: List<CachedArtist>) = realm.writeBlocking {
        // Clearing first means rows the store no longer has don't survive into the new snapshot.
        clearCache(this)
        songs.forEach { CallbackDispatcher(it, 19)(this) }
        albums.forEach { CallbackDispatcher(it, 20)(this) }
        artists.forEach { CallbackDispatcher(it, 18)(this) }
    }

    companion object {
        /**
         * UpdatePolicy.ALL makes a second row with the same primary key replace the first instead
         * of failing the transaction.
         */
        fun writeSong(song: CachedSong, realm: MutableRealm) = realm.copyToRealm(song, UpdatePolicy.ALL)
        fun writeAlbum(album: CachedAlbum, realm: MutableRealm) = realm.copyToRealm(album, UpdatePolicy.ALL)
        fun writeArtist(artist: CachedArtist, realm: MutableRealm) = realm.copyToRealm(artist, UpdatePolicy.ALL)

        /**
         * Empties the cache.
         */
        fun clearCache(realm: MutableRealm) {
            realm.delete(CachedSong::class)
            realm.delete(CachedAlbum::class)
            realm.delete(CachedArtist::class)
        }
    }
}
