/*
 * Reads and writes the same id property as CachedSongIdField, through its own mutable property
 * reference.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CachedSongPrimaryKeyField : MutablePropertyReference1Impl(CachedSong::class.java, "id", "getId()J", 0) {
    public override operator fun get(`receiver`: Any?): Any? = (`receiver` as CachedSong).id

    /**
     * The value is converted with toLong, so an Int key such as 3 becomes 3L.
     */
    public override operator fun set(`receiver`: Any?, `value`: Any?) {
        (`receiver` as CachedSong).id = (`value` as Number).toLong()
    }
}
