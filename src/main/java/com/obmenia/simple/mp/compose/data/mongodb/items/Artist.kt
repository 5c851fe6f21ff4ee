/*
 * Realm-stored artist record with an optional image and a requested flag.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class Artist: RealmObject {
    /**
     * Each stored Artist needs a unique artistID.
     */
    @PrimaryKey
    var artistID = 0L
    var image: String? = null
    var alreadyRequested = false
}
