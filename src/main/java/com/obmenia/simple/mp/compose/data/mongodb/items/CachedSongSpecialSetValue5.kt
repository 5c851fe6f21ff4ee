/*
 * Writes the realm_value_t carried by an x_2 into the property at key of the referenced object
 * through the native realm_set_value call.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import io.realm.kotlin.internal.interop.h0_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.x_2
import y6.q1_2

class CachedSongSpecialSetValue5(
    private val objectReference: q1_2<*>,
    private val key: Long
) : Function1<x_2, Unit> {
    /**
     * Nothing is returned, and an exception from the native call reaches whoever invoked this
     * callback.
     */
    override fun invoke(realmValue: x_2) {
        setValue(realmValue.a)
    }

    private fun setValue(realmValue: realm_value_t) {
        val objectPointer = objectReference.e.`getPtr$cinterop_release`()
        // Touches the interop class before the native call
        h0_2.a
        realmcJNI.realm_set_value(objectPointer, key, realmValue.a, realmValue, false)
    }
}
