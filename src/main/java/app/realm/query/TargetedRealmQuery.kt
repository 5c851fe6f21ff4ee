/*
 * Decorates another RealmQuery so that its results stay paired with targetObject. find wraps the
 * inner results in TargetedResults, first pairs the inner first result with targetObject through
 * ValueAdapter, and query refines the inner query and wraps the refined query again.
 */
package app.realm.query

import app.codec.ValueAdapter

import core.ObjectReference
import core.TargetedResults

import queries.FirstResult
import queries.QueryResults
import queries.RealmQuery

class TargetedRealmQuery(
    private val targetObject: ObjectReference,
    private val realmQuery: RealmQuery
): RealmQuery {

    override fun find(): QueryResults {
        val innerQuery = realmQuery.find()
        return TargetedResults(targetObject, innerQuery)
    }

    override fun first(): FirstResult {
        return ValueAdapter(targetObject, realmQuery.first())
    }

    override fun query(filter: String, vararg arguments: Any?): RealmQuery {
        val query = realmQuery.query(filter, *arguments)
        return TargetedRealmQuery(targetObject, query)
    }


}
