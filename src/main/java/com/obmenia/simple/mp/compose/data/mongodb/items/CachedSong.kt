/*
 * Cached copy of one media-store song, without names or picture. albumID and artistID point at
 * CachedAlbum and CachedArtist rows, whose names are joined back in when the cache is read.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * A media-store song cached in the local Realm database; its artist and album names are in
 * CachedArtist and CachedAlbum.
 */
class CachedSong : RealmObject {
    @PrimaryKey
    var id: Long = 0L
    var title: String? = null
    var albumID: Long = 0L
    var artistID: Long = 0L
    var duration: Int = 0
    var genre: String? = null
    var path: String? = null
    var year: Int = 0
    var modificationDate: Long = 0L
}
