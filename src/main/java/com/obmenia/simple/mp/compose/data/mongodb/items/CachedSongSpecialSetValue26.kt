/*
 * Sets a link property of a Realm object to a model object taken from the input. A value with no
 * reference is copied into the owner's realm through ObjectCopier, using the given update policy
 * and cache. A value that has a reference is used as it is, but only when its info equals the
 * owner's. The chosen object's reference is then turned into a native value by a ValueAdapter and
 * written with realm_set_value, and the adapter is cleaned up whether the write succeeds or
 * throws.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import app.codec.ValueAdapter
import io.realm.kotlin.internal.interop.h0_2
import io.realm.kotlin.internal.interop.realmcJNI
import k7.d
import models.ManagedModel
import objectstore.ObjectCopier
import objectstore.ObjectHelper
import objectstore.RealmObjectRef
import v6.e
import y6.p0_2

class CachedSongSpecialSetValue26(
    private val obj: RealmObjectRef,
    private val key: Long,
    private val updatePolicy: e,
    private val cache: MutableMap<Any, Any>,
) : Function1<d, Unit> {
    override fun invoke(realmAny: d): Unit {
        with(obj) {
            // If realmAny is not a p0_2, this line throws ClassCastException before checkNotClosed
            // runs and before anything is copied or written.
            val value = (realmAny as p0_2).k(ManagedModel::class)
            val updatePolicy2 = updatePolicy
            val cache2 = cache
            checkNotClosed()
            val objRef = obj
            val info = objRef.info
            val obj2 =
                when (val managedModel = ObjectHelper.getReference(value)) {
                    null -> ObjectCopier.copy(
                        listener,
                        info.key(),
                        value,
                        updatePolicy2,
                        cache2
                    )
                    else -> {
                        // Any other info, such as one from an outdated version of the object, ends
                        // in IllegalArgumentException, and nothing is written to the property.
                        if (managedModel.info != info) {
                            throw IllegalArgumentException(
                                """
Cannot import an outdated object. Use findLatest(object) to find an
up-to-date version of the object in the given context before importing
it.
""".trim()
                            )
                        }
                        value
                    }
                }
            val adapter = ValueAdapter(17, 0.toByte())
            try {
                val asRealmValue = adapter.fromObjectLink(ObjectHelper.getReference(obj2))

                // static read of the interop bindings before the native call
                h0_2.a
                realmcJNI.realm_set_value(
                    objectPointer.ptr,
                    key,
                    asRealmValue.a,
                    asRealmValue,
                    false
                )
            } finally {
                // Adapter cleanup comes only after the native call has read asRealmValue, or has
                // thrown.
                adapter.cleanupValues()
            }
        }
    }
}
