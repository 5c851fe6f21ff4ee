/*
 * Wraps a native query pointer as a RealmQuery bound to a realm reference and a handle. The handle
 * is registered with the realm owner on construction. find wraps the same pointer in
 * QueryResultsImpl, first shares the pointer with NativeRealmFirstResult, and delete removes
 * whatever find returns. query converts its arguments, appends the filter natively and returns a
 * new NativeRealmQuery on the resulting pointer, with the same handle, class, mediator and
 * reference.
 */
package app.realm.query

import app.codec.ValueAdapter

import core.Deletable
import core.QueryResultsImpl
import core.RealmReference

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.realmcJNI

import io.realm.kotlin.internal.Mediator

import mapping.ModelClass
import mapping.QueryArguments

import queries.FirstResult
import queries.QueryResults
import queries.RealmQuery

import utils.ScopeUtils

class NativeRealmQuery(
    private val handle: Long,
    private val clazz: ModelClass,
    private val queryPointer: LongPointerWrapper<*>,
    private val mediator: Mediator,
    val realmReference: RealmReference
) : RealmQuery, Deletable {
    init {
        // This runs on every construction, including each refinement made by query(), so the same
        // handle is registered again each time.
        realmReference.owner().register(handle)
    }

    /**
     * The lazy delegate only returns queryPointer, so find passes on exactly the pointer this
     * query was built with.
     */
    private val pointer: NativePointer<*> by lazy { queryPointer }

    override fun find(): QueryResults {
        return QueryResultsImpl(
            realmReference,
            pointer,
            handle,
            clazz,
            mediator
        )
    }

    override fun delete() {
        ScopeUtils.deletableOf(find()).delete()
    }

    override fun first(): FirstResult {
        return NativeRealmFirstResult(
            clazz = clazz,
            queryPointer = queryPointer,
            mediator = mediator,
            realmReference = realmReference
        )
    }

    override fun query(filter: String, vararg arguments: Any?): RealmQuery {
        // holds the converted native arguments until the query has been appended
        val argumentScope = ValueAdapter(17, 0.toByte())
        try {
            // If conversion or the native append throws, the finally block still releases
            // argumentScope before the exception propagates.
            val actual = QueryArguments.toNative(argumentScope, arguments)
            val newQueryPointer: LongPointerWrapper<*> = LongPointerWrapper(
                realmcJNI.realm_query_append_query(
                    queryPointer.ptr,
                    filter,
                    actual.a,
                    actual.b.a,
                    actual.b
                )
            )

            // The refined query keeps the original handle, so its results and first() stay tied to
            // the same realm reference.
            val result = NativeRealmQuery(
                handle = handle,
                clazz = clazz,
                queryPointer = newQueryPointer,
                mediator = mediator,
                realmReference = realmReference
            )
            return result
        } finally {
            // Released once realm_query_append_query has returned or thrown, since actual was
            // converted into argumentScope.
            argumentScope.release()
        }
    }

}
