/*
 * Fills a list property of a Realm object. The property key and the owner's pointer go to r_2.k,
 * and the handle it returns is passed to r_2.c. That handle is then wrapped in a new list
 * reference with canUpdate and isInitialized set to false. ListImporter imports the value
 * converted by p0_2.d() into it, using the update policy and cache given to the constructor.
 */
package com.obmenia.simple.mp.compose.data.mongodb.items

import io.realm.kotlin.internal.interop.r_2
import k7.d
import objectstore.ListImporter
import objectstore.ListRefFactory
import objectstore.RealmObjectRef
import v6.e
import y6.p0_2

class CachedSongSpecialSetValue24(
    private val obj: RealmObjectRef,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: e,
    private val cache: MutableMap<Any, Any>,
) : Function1<d, Unit> {
    override fun invoke(realmAny: d): Unit {
        val list =
            r_2.k(
                key,
                obj.objectPointer
            )
        r_2.c(
            list
        )
        // If value is not a p0_2, the call throws ClassCastException, but only after r_2.k and
        // r_2.c have already run on the handle.
        ListImporter.importList(
            list =
                ListRefFactory.create(
                    listener =
                        obj.listener,
                    info =
                        obj.info,
                    list =
                        list,
                    canUpdate =
                        false,
                    isInitialized =
                        false
                ),
            value = (value as p0_2).d(),
            updatePolicy = updatePolicy,
            cache = cache
        )
    }
}
