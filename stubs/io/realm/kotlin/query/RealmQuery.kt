// Stand-in for Realm Kotlin (README): a query over the stored objects of one class. Filters are
// "TRUEPREDICATE" or one "field == $n" condition.
package io.realm.kotlin.query

import io.realm.kotlin.types.RealmObject

class RealmQuery<T : RealmObject>(items: List<T>, filter: String, args: Array<out Any?>) {
    private val matching = if (filter.trim() == "TRUEPREDICATE") items else {
        // Most filters of any other form throw here, while Realm's query language accepts them.
        val (field, argument) = filter.split("==").map { it.trim() }
        items.filter { same(read(it, field), args[argument.removePrefix("$").toInt()]) }
    }

    fun find(): List<T> = matching
    fun first() = RealmSingleQuery(matching.firstOrNull())

    private fun read(item: T, field: String) = item.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(item)

    private fun same(a: Any?, b: Any?) = a == b || (a is Number && b is Number && a.toLong() == b.toLong())
}

class RealmSingleQuery<T>(private val item: T?) {
    fun find(): T? = item
}
