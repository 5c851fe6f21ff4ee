package com.obmenia.simple.mp.compose.data.mongodb.items

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * An artist cached in the local Realm database.
 */
class CachedArtist() : RealmObject {

    /** Primary key of this object. Stored as non-optional Long. */
    @PrimaryKey
    var id: Long = 0L

    /** Human-readable artist name. */
    var name: String = ""
}
