/*
 * Reads and writes CachedSong.year, an Int, through an untyped mutable property reference.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CachedSongYearField : MutablePropertyReference1Impl(CachedSong::class.java, "year", "getYear()I", 0) {
    public override operator fun get(`receiver`: Any?): Any? = (`receiver` as CachedSong).year

    /**
     * toInt wraps a Long that does not fit in an Int, so 2147483648 becomes -2147483648.
     */
    public override operator fun set(`receiver`: Any?, `value`: Any?) {
        (`receiver` as CachedSong).year = (`value` as Number).toInt()
    }
}
