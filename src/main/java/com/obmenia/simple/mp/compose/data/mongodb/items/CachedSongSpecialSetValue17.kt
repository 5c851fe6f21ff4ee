/*
 * Writes a value taken from a result into one property of a Realm object, handing the owner's
 * native pointer and the stored property key to realm_set_value.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import io.realm.kotlin.internal.interop.h0_2
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.x_2
import objectstore.RealmObjectRef

class CachedSongSpecialSetValue17(
    private val obj: RealmObjectRef,
    private val key: Long,
) : Function1<x_2, Unit> {
    override fun invoke(res: x_2): Unit {
        // Only the result's value field is used, and it goes to the native call twice: once
        // through its own a field and once whole.
        val realmValue = res.a

        with(obj) {
            // static read of the interop bindings before the native call
            h0_2.a
            realmcJNI.realm_set_value(
                objectPointer.ptr,
                key,
                realmValue.a,
                realmValue,
                false,
            )
        }

    }
}
