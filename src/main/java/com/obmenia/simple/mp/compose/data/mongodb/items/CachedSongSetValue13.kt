/*
 * Stores a realm_value_t in the property of obj's native object that key identifies. The x_2
 * passed to invoke is only unwrapped through its a field. setRealmValue then takes the object
 * pointer from obj.e.ptr and calls realmcJNI.realm_set_value with that pointer and key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.obmenia.simple.mp.compose.data.mongodb.items

import io.realm.kotlin.internal.interop.h0_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.x_2
import y6.q1_2

/**
 * Lambda for setting a value on the Realm object [obj].
 */
public class CachedSongSetValue13(
    private val obj: q1_2,
    private val key: Long,
) : Function1<x_2, Unit> {
    public override operator fun invoke(v: x_2) {
        setRealmValue(v.a)
    }

    /**
     * This is a public entry point, so callers that already hold a realm_value_t can skip building
     * an x_2.
     */
    public fun setRealmValue(realmValue: realm_value_t) {
        val propertyKey: Long = key
        val objectPointer: Long = obj.e.ptr
        h0_2.a
        realmcJNI.realm_set_value(objectPointer, propertyKey, realmValue.a, realmValue, false)
    }
}
