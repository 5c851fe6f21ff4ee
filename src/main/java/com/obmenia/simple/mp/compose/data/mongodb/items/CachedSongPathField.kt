/*
 * Gives untyped get and set access to CachedSong.path through a mutable property reference.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CachedSongPathField : MutablePropertyReference1Impl(CachedSong::class.java, "path", "getPath()Ljava/lang/String;", 0) {
    public override operator fun get(`receiver`: Any?): Any? = (`receiver` as CachedSong).path

    /**
     * Null is accepted and stored, and a value of any other type fails the String? cast.
     */
    public override operator fun set(`receiver`: Any?, `value`: Any?) {
        (`receiver` as CachedSong).path = `value` as String?
    }
}
