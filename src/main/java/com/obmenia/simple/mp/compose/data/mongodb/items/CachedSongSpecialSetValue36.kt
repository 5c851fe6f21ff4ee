/*
 * Invoked as a callback, it derives a pointer from key and the object's pointer with r_2.k, wraps
 * it with e1_2.a and hands that, value's d() result, updatePolicy and cache to i0_2.h.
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

class CachedSongSpecialSetValue36(
    private val objectReference: q1_2<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: e,
    private val cache: MutableMap<Any?, Any?>
) : Function1<d, Unit> {
    override fun invoke(realmValue: d) {
        val objectPointer: LongPointerWrapper = objectReference.e
        val collectionPointer: LongPointerWrapper = r_2.k(key, objectPointer)
        r_2.c(collectionPointer)
        // The cast requires a non-null p0_2 value; otherwise ClassCastException is thrown and
        // i0_2.h is skipped.
        i0_2.h(
            e1_2.a(objectReference.d_3, objectReference.c, collectionPointer, false, false),
            (value as p0_2).d(),
            updatePolicy,
            cache
        )
    }
}
