/*
 * Cached album name, keyed by the media store's album id, one row per id.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * An album cached in the local Realm database.
 */
class CachedAlbum : RealmObject {
    @PrimaryKey
    var id: Long = 0L
    var name: String = ""
}
