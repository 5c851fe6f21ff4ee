/*
 * Writes a prepared realm_value_t into one property of the native object behind obj. invoke takes
 * the value from the a field of its x_2 argument and hands it to setRealmValue. setRealmValue
 * reads the object pointer from obj.e.ptr and passes it, together with key, to
 * realmcJNI.realm_set_value.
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
public class CachedSongSetValue1(
    private val obj: q1_2,
    private val key: Long,
) : Function1<x_2, Unit> {
    public override operator fun invoke(v: x_2) {
        setRealmValue(v.a)
    }

    /**
     * Can be called directly when a realm_value_t is already at hand, without the x_2 wrapper.
     */
    public fun setRealmValue(realmValue: realm_value_t) {
        val propertyKey: Long = key
        val objectPointer: Long = obj.e.ptr
        h0_2.a
        realmcJNI.realm_set_value(objectPointer, propertyKey, realmValue.a, realmValue, false)
    }
}
