/*
 * Reads and writes CachedSong.duration, an Int, through an untyped mutable property reference.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CachedSongDurationField : MutablePropertyReference1Impl(CachedSong::class.java, "duration", "getDuration()I", 0) {
    public override operator fun get(`receiver`: Any?): Any? = (`receiver` as CachedSong).duration

    /**
     * toInt keeps only the low 32 bits, so a Long of 4294967297 is stored as 1.
     */
    public override operator fun set(`receiver`: Any?, `value`: Any?) {
        (`receiver` as CachedSong).duration = (`value` as Number).toInt()
    }
}
