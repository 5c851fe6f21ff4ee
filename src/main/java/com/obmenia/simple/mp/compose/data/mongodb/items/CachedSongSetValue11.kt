package com.obmenia.simple.mp.compose.data.mongodb.items

import a.a_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.r_2
import k7.d
import v6.e
import y6.b1
import y6.p0_2
import y6.q1_2

/**
 * Lambda for setting a value on the Realm object [obj].
 */
public class CachedSongSetValue11(
    private val obj: q1_2,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: e,
    private val cache: Map<*, *>,
) : Function1<d, Any?> {
    public override operator fun invoke(v: d): Any? {
        // The list handle is looked up from obj by key before entries are written.
        val list: LongPointerWrapper = r_2.l(key, obj.e)
        r_2.i(list)
        // The result of a_2.B is returned, and value must cast to d and then p0_2.
        return a_2.B(b1.a(obj.d_3, obj.c, list, false, false), 0, (value as d as p0_2).g(), updatePolicy, cache)
    }
}
