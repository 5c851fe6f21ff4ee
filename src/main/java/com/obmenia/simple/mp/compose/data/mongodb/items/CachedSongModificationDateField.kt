/*
 * Lets callers get and set CachedSong.modificationDate, a Long, through an untyped mutable
 * property reference that casts the receiver to CachedSong.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CachedSongModificationDateField : MutablePropertyReference1Impl(CachedSong::class.java, "modificationDate", "getModificationDate()J",
        0) {
    public override operator fun get(`receiver`: Any?): Any? = (`receiver` as CachedSong).modificationDate

    /**
     * toLong truncates a Double toward zero, so 12.9 becomes 12.
     */
    public override operator fun set(`receiver`: Any?, `value`: Any?) {
        (`receiver` as CachedSong).modificationDate = (`value` as Number).toLong()
    }
}
