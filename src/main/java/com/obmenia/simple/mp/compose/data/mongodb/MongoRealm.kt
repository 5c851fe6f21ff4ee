/*
 * Gives every caller the same open Realm, holding the playlist, artist-cover and cache classes,
 * and opens it on first use.
 */
package com.obmenia.simple.mp.compose.data.mongodb

import com.obmenia.simple.mp.compose.data.mongodb.items.Artist
import com.obmenia.simple.mp.compose.data.mongodb.items.CachedAlbum
import com.obmenia.simple.mp.compose.data.mongodb.items.CachedArtist
import com.obmenia.simple.mp.compose.data.mongodb.items.CachedSong
import com.obmenia.simple.mp.compose.data.mongodb.items.Playlist
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration

private var openRealm: Realm? = null

/**
 * The app's local database, opened once per database file.
 */
@Synchronized
fun getMongoRealm(): Realm {
    val configuration = RealmConfiguration.create(
        setOf(Playlist::class, Artist::class, CachedSong::class, CachedAlbum::class, CachedArtist::class)
    )
    // The open Realm is reused only while the configuration's file path is unchanged; otherwise a
    // new one is opened and kept. @Synchronized stops two first calls from both opening the file.
    return openRealm?.takeIf { it.configuration.path == configuration.path }
        ?: Realm.open(configuration).also { openRealm = it }
}
