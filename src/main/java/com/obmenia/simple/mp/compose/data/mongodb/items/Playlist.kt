/*
 * A user playlist stored in Realm under a string id, which createPlaylist sets to a random UUID.
 * songs holds media-store song ids in play order, and one id may appear more than once.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * A user playlist: its songs are media-store song ids; image is the Base64 of the cover, or null.
 */
class Playlist : RealmObject {
    @PrimaryKey
    var id: String = ""
    var name: String = ""
    var image: String? = null
    var songs: RealmList<Long> = realmListOf()
}
