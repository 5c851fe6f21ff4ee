/*
 * Exposes CachedSong.title for untyped get and set through a mutable property reference.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CachedSongTitleField : MutablePropertyReference1Impl(CachedSong::class.java, "title", "getTitle()Ljava/lang/String;", 0) {
    public override operator fun get(`receiver`: Any?): Any? = (`receiver` as CachedSong).title

    /**
     * A null value is stored unchanged, and any value that is not a String throws
     * ClassCastException.
     */
    public override operator fun set(`receiver`: Any?, `value`: Any?) {
        (`receiver` as CachedSong).title = `value` as String?
    }
}
