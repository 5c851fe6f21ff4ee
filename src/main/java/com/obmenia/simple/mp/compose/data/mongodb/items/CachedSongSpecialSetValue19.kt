/*
 * Hands the property key and the owner's pointer to r_2.l and passes its result to r_2.i. It then
 * wraps that slot in a new object reference with canUpdate and isInitialized set to false.
 * ObjectImporter imports the converted value into that reference, and the importer's result is
 * returned to the caller.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import importing.ObjectImporter
import io.realm.kotlin.internal.interop.r_2
import k7.d
import objectstore.ObjectRefFactory
import objectstore.RealmObjectRef
import v6.e
import y6.p0_2

class CachedSongSpecialSetValue19(
    private val obj: RealmObjectRef,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: e,
    private val cache: MutableMap<Any, Any>,
) : Function1<d, Any?> {
    override fun invoke(realmAny: d): Any? {
        val slot =
            r_2.l(
                key,
                obj.objectPointer
            )
        r_2.i(
            slot,
        )
        // If value is not a p0_2, the call throws ClassCastException, but only after r_2.l and
        // r_2.i have already run.
        return ObjectImporter.importObject(
            ObjectRefFactory.create(
                obj.listener,
                obj.info,
                slot,
                canUpdate = false,
                isInitialized = false,
            ),
            0,
            (value as p0_2).g(),
            updatePolicy,
            cache,
        )
    }
}
