/*
 * Invoked as a callback, it derives a pointer from key and the object's pointer with r_2.l, wraps
 * it with b1.a and returns what a_2.B yields for that, index 0, value's g() result, updatePolicy
 * and cache.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import a.a_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.r_2
import k7.d
import v6.e
import y6.b1
import y6.p0_2
import y6.q1_2

class CachedSongSpecialSetValue31(
    private val objectReference: q1_2<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: e,
    private val cache: MutableMap<Any?, Any?>
) : Function1<d, Any?> {
    override fun invoke(realmValue: d): Any? {
        val objectPointer: LongPointerWrapper = objectReference.e
        val collectionPointer: LongPointerWrapper = r_2.l(key, objectPointer)
        r_2.i(collectionPointer)
        // The result is returned as is; value must be a non-null p0_2, or the cast throws
        // ClassCastException first.
        return a_2.B(
            b1.a(objectReference.d_3, objectReference.c, collectionPointer, false, false),
            0,
            (value as p0_2).g(),
            updatePolicy,
            cache
        )
    }
}
