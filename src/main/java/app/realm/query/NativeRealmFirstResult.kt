/*
 * Finds the first object a native query matches and turns it into a model object, or deletes that
 * object. find hands the query pointer to realm_query_find_first, which fills a realm_value_t and
 * a one-element found flag. A found value must have the link type; it then passes through s_2.a
 * and ObjectResolver.toObject, which builds a RealmObjectQuery from it with the class, mediator
 * and realm reference. delete runs find first, so it does nothing when no object matches.
 */
package app.realm.query

import core.Deletable
import core.ObjectResolver
import core.RealmReference

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.s_2

import io.realm.kotlin.internal.Mediator

import mapping.ModelClass

import objects.RealmObjectQuery

import queries.FirstResult

class NativeRealmFirstResult(
    private val clazz: ModelClass,
    queryPointer: LongPointerWrapper<*>,
    private val mediator: Mediator,
    val realmReference: RealmReference
) : FirstResult, Deletable {

    private val queryPointer: NativePointer<*> = queryPointer

    override fun find(): RealmObjectQuery? {
        val nativePointer: NativePointer<*> = queryPointer
        val outValue = realm_value_t()
        val found = booleanArrayOf(false)
        // The pointer is cast back to LongPointerWrapper to reach its raw ptr, and found is an
        // array so the native call can write the flag back.
        realmcJNI.realm_query_find_first((nativePointer as LongPointerWrapper<*>).ptr, outValue.a, outValue, found)
        // When nothing matches, outValue is never inspected and find returns null.
        val result = if (!found.first()) {
            null
        } else {
            // 10 is the link value type
            check(outValue.type == 10) {
                "Query did not return link but ${outValue.type}"
            }
            val inner = s_2.a(outValue)
            inner
        }
        return if (result == null) {
            null
        } else {
            ObjectResolver.toObject(
                result,
                clazz,
                mediator,
                realmReference
            )
        }
    }

    override fun delete() {
        val result = find()
        if (result != null) {
            // referenceOf may yield null, in which case nothing is deleted.
            ObjectResolver.referenceOf(result)?.delete()
        }
    }
}
