/*
 * Writes the value captured at construction through a native handle that is looked up on obj by
 * key. invoke gets the handle with r_2.k(key, obj.e) and calls r_2.c on it. It then wraps the
 * handle with e1_2.a and passes it to i0_2.h with updatePolicy and cache.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.r_2
import k7.d
import v6.e
import y6.e1_2
import y6.i0_2
import y6.p0_2
import y6.q1_2

/**
 * Lambda for setting a value on the Realm object [obj].
 */
public class CachedSongSetValue12(
    private val obj: q1_2,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: e,
    private val cache: Map<*, *>,
) : Function1<d, Unit> {
    public override operator fun invoke(v: d) {
        val dict: LongPointerWrapper = r_2.k(key, obj.e)
        r_2.c(dict)
        // value must be a d that is also a p0_2, otherwise the casts throw after r_2.c has already
        // run.
        i0_2.h(e1_2.a(obj.d_3, obj.c, dict, false, false), (value as d as p0_2).d(), updatePolicy, cache)
    }
}
