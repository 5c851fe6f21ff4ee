/*
 * Reads and writes the Artist rows that keep an artist's cover and whether it was already
 * requested, looked up by artistID. Every write goes through insertCover, which creates the row on
 * first use, so setting a cover or the requested flag needs no earlier insert. Each public write
 * is its own blocking transaction.
 */
package com.obmenia.simple.mp.compose.data.mongodb.queries

import com.obmenia.simple.mp.compose.data.mongodb.items.Artist
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query

/**
 * The artist covers fetched online, kept per artist id.
 */
class ArtistsCoversQueries(private val realm: Realm) {
    /**
     * Null when the artist has no row yet.
     */
    fun getArtist(artistId: Long) = realm.query<Artist>("artistID == \$0", artistId).first().find()

    fun updateArtistCover(artistId: Long, cover: String?) = realm.writeBlocking { insertCover(artistId, this).image = cover }

    fun updateArtistAlreadyRequested(artistId: Long) = realm.writeBlocking { insertCover(artistId, this).alreadyRequested = true }

    companion object {
        /**
         * The stored row of the artist, created when there is none yet.
         */
        fun insertCover(artistId: Long, realm: MutableRealm) = realm.query<Artist>("artistID == \$0", artistId).first().find()
            ?: realm.copyToRealm(Artist().apply { artistID = artistId })

        /**
         * Deleting an artist with no row does nothing.
         */
        fun deleteCover(artistId: Long, realm: MutableRealm) {
            realm.query<Artist>("artistID == \$0", artistId).first().find()?.let { realm.delete(it) }
        }
    }
}
