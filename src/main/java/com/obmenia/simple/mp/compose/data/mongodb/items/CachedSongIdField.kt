/*
 * Exposes CachedSong.id for untyped reading and writing through a mutable property reference.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CachedSongIdField : MutablePropertyReference1Impl(CachedSong::class.java, "id", "getId()J", 0) {
    public override operator fun get(`receiver`: Any?): Any? = (`receiver` as CachedSong).id

    /**
     * Numbers of any width are converted with toLong before they are assigned.
     */
    public override operator fun set(`receiver`: Any?, `value`: Any?) {
        (`receiver` as CachedSong).id = (`value` as Number).toLong()
    }
}
