/*
 * Sets the property at key to the reference of an a_2 taken from the incoming value. If that
 * object already has a reference, the reference must share this object's owner or
 * IllegalArgumentException is thrown. If it has none, it is first replaced by the result of
 * y1_2.a. The reference is then converted by a c_2 and written with realm_set_value, and the
 * converter's V() is called afterwards.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import io.realm.kotlin.internal.interop.h0_2
import io.realm.kotlin.internal.interop.realmcJNI
import k7.a_2
import k7.d
import v6.e
import app.codec.c_2
import y6.p0_2
import y6.q1_2
import y6.r1
import y6.y1_2

class CachedSongSpecialSetValue30(
    private val objectReference: q1_2<*>,
    private val key: Long,
    private val updatePolicy: e,
    private val cache: MutableMap<Any?, Any?>
) : Function1<d, Unit> {
    override fun invoke(realmValue: d) {
        var realmObject: a_2 = (realmValue as p0_2).k(a_2::class)
        objectReference.d()
        val mediator = objectReference.d_3
        val owner = objectReference.c
        val existingReference = r1.b(realmObject)
        if (existingReference != null) {
            if (existingReference.c != owner) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            realmObject = y1_2.a(mediator, owner.f(), realmObject, updatePolicy, cache)
        }
        // Looked up again because the else branch may have swapped realmObject for a new instance,
        // so existingReference can be stale or null here.
        val objectLink = r1.b(realmObject)
        val converter = c_2(17, 0.toByte())
        try {
            val transportValue = converter.Z(objectLink)
            val objectPointer = objectReference.e.`getPtr$cinterop_release`()
            // Touches the interop class before the native call
            h0_2.a
            realmcJNI.realm_set_value(objectPointer, key, transportValue.a, transportValue, false)
        } finally {
            // Runs once the native write returns or throws.
            converter.V()
        }
    }
}
