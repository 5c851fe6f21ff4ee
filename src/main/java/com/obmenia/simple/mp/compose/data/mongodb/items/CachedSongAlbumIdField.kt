/*
 * Wraps CachedSong.albumID as a mutable property reference whose untyped get and set cast the
 * receiver to CachedSong.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CachedSongAlbumIdField : MutablePropertyReference1Impl(CachedSong::class.java, "albumID", "getAlbumID()J", 0) {
    public override operator fun get(`receiver`: Any?): Any? = (`receiver` as CachedSong).albumID

    /**
     * Any Number is narrowed with toLong, so an Int such as 7 is stored as 7L.
     */
    public override operator fun set(`receiver`: Any?, `value`: Any?) {
        (`receiver` as CachedSong).albumID = (`value` as Number).toLong()
    }
}
