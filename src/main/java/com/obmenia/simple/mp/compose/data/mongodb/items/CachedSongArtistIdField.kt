/*
 * Gives untyped read and write access to CachedSong.artistID through a mutable property reference.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CachedSongArtistIdField : MutablePropertyReference1Impl(CachedSong::class.java, "artistID", "getArtistID()J", 0) {
    public override operator fun get(`receiver`: Any?): Any? = (`receiver` as CachedSong).artistID

    /**
     * An Int value such as 7 is widened to 7L, and a value that is not a Number throws
     * ClassCastException.
     */
    public override operator fun set(`receiver`: Any?, `value`: Any?) {
        (`receiver` as CachedSong).artistID = (`value` as Number).toLong()
    }
}
