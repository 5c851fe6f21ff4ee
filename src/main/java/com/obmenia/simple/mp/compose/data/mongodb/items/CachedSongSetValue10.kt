@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.obmenia.simple.mp.compose.data.mongodb.items

import io.realm.kotlin.internal.interop.h0_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import k7.a_2
import k7.d
import mb.l_2
import v6.e
import app.codec.c_2
import y6.p0_2
import y6.q1_2
import y6.r1
import y6.s1_2
import y6.y1_2

/**
 * Lambda for setting a value on the Realm object [obj].
 */
public class CachedSongSetValue10(
    private val obj: q1_2,
    private val key: Long,
    private val updatePolicy: e,
    private val cache: Map<*, *>,
) : Function1<d, Unit> {
    public override operator fun invoke(v: d) {
        val propertyKey: Long = key
        val recv = a_2::class
        // Narrows the incoming value to a_2 before it can be stored as a link.
        val `typedObject`: a_2 = (v as p0_2).k(recv)
        obj.d()
        val realm: l_2 = obj.d_3
        val parent_info: s1_2 = obj.c
        val typedObject_objInfo: q1_2? = r1.b(typedObject)
        // Objects that are already managed must belong to the same realm; unmanaged ones are imported first
        val importedObject: a_2 = if (typedObject_objInfo != null) {
            // A managed object whose info differs from parent_info fails with
            // IllegalArgumentException instead of being imported.
            require(typedObject_objInfo.c == parent_info) {
                """Cannot import an outdated object. Use findLatest(object) to find an
up-to-date version of the object in the given context before importing
it."""
            }
            typedObject
        } else {
            // An unmanaged object is imported into realm under updatePolicy, with cache passed
            // along.
            y1_2.a(realm, parent_info.f(), typedObject, updatePolicy, cache)
        }
        val newVal_objInfo: q1_2? = r1.b(importedObject)
        // The transport must outlive realmValue, which it produces and which the native write
        // reads.
        val listTransport: c_2 = c_2(17, 0.toByte())
        try {
            val realmValue: realm_value_t = listTransport.Z(newVal_objInfo)
            val objectPointer: Long = obj.e.ptr
            h0_2.a
            realmcJNI.realm_set_value(objectPointer, propertyKey, realmValue.a, realmValue, false)
        } finally {
            // Released after realm_set_value, since realmValue came from listTransport, also when
            // it throws.
            listTransport.V()
        }
    }
}
