// Stand-in for Realm Kotlin (README): a query over the stored objects of one class. Filters are
// "TRUEPREDICATE" or "field == $n" conditions joined by AND.
package io.realm.kotlin.query

import io.realm.kotlin.types.RealmObject

class RealmQuery<T : RealmObject>(private val items: List<T>, filter: String, args: Array<out Any?>) {
    private val matching = items.filter { item -> conditions(filter, args).all { (field, value) -> same(read(item, field), value) } }

    fun query(filter: String, vararg args: Any?) = RealmQuery(matching, filter, args)
    fun find(): List<T> = matching
    fun first() = RealmSingleQuery(matching.firstOrNull())

    private fun conditions(filter: String, args: Array<out Any?>) =
        if (filter.trim() == "TRUEPREDICATE") emptyList()
        else filter.split(Regex("\\s+(AND|&&)\\s+", RegexOption.IGNORE_CASE)).map { condition ->
            val (field, argument) = condition.split("==").map { it.trim() }
            field to args[argument.removePrefix("$").toInt()]
        }

    private fun read(item: T, field: String) = item.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(item)

    private fun same(a: Any?, b: Any?) = a == b || (a is Number && b is Number && a.toLong() == b.toLong())
}

class RealmSingleQuery<T>(private val item: T?) {
    fun find(): T? = item
}
