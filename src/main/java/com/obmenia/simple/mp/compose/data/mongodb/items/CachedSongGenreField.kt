/*
 * Exposes CachedSong.genre as a mutable property reference that takes and returns untyped values.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CachedSongGenreField : MutablePropertyReference1Impl(CachedSong::class.java, "genre", "getGenre()Ljava/lang/String;", 0) {
    public override operator fun get(`receiver`: Any?): Any? = (`receiver` as CachedSong).genre

    /**
     * A null value is stored as null, and any value that is not a String throws
     * ClassCastException.
     */
    public override operator fun set(`receiver`: Any?, `value`: Any?) {
        (`receiver` as CachedSong).genre = `value` as String?
    }
}
