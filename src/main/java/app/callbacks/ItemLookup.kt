/*
 * Turns a row index into a value by fetching that position from items and passing it to the
 * function in target, so it can serve as the per-index key callback of a lazy list. The kind field
 * only picks the call shape: most kinds give target the item alone, while 21 to 24 and 26 to 28
 * give it the index and the item. Every call repeats the same casts, so the input must be a
 * Number, target must accept the chosen shape and items must be a List.
 */
package app.callbacks

import kotlin.jvm.internal.Lambda

/**
 * Maps the item at the given index through [target], a key function such as ItemKey,
 * DorviTroMappers or SongRowKey.
 */
class ItemLookup(
    val kind: Int,
    val target: Any?,
    val items: Any?,
) : Lambda<Any>(1), (Any?) -> Any {
    /**
     * Returns whatever target returns, so the result is only as stable as target is. A
     * non-integral input is truncated by toInt, so 2.7 reads position 2. An index outside items
     * throws IndexOutOfBoundsException, and a null input fails the Number cast.
     */
    override fun invoke(input: Any?): Any {
        // Kinds 0 to 5 and 8 to 15 pass the item to the key function (ItemKey). Kinds 16 to 20, 25
        // and every unlisted kind pass it likewise (DorviTroMappers). Kinds 21 to 24 and 26 to 28
        // hand the function (SongRowKey) both the index and the item.
        return when (kind) {
            0 -> {
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
            // Worked case: with kind 1, input 3 and a fourteen-entry list, the call is
            // target(items[3]), and its result is returned unchanged.
            1 -> {
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
            2 -> {
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
            3 -> {
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
            4 -> {
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
            5 -> {
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
            8 -> {
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
            9 -> {
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
            10 -> {
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
            11 -> {
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
            12 -> {
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
            13 -> {
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
            14 -> {
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
            15 -> {
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
            16 -> {
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
            17 -> {
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
            18 -> {
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
            19 -> {
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
            20 -> {
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
            // From here the index itself is passed first, so target must take two arguments.
            // Giving a one-argument function to these kinds fails at the cast rather than dropping
            // the index.
            21 -> {
                val index = (input as Number).toInt()
                (target as (Int, Any?) -> Any).invoke(index, (items as List<*>)[index])
            }
            22 -> {
                val index = (input as Number).toInt()
                (target as (Int, Any?) -> Any).invoke(index, (items as List<*>)[index])
            }
            23 -> {
                val index = (input as Number).toInt()
                (target as (Int, Any?) -> Any).invoke(index, (items as List<*>)[index])
            }
            24 -> {
                val index = (input as Number).toInt()
                (target as (Int, Any?) -> Any).invoke(index, (items as List<*>)[index])
            }
            // Kind 25 sits between the two-argument kinds but takes the single-argument path.
            25 -> {
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
            // Kinds 26 and 27 cast items to ArrayList rather than List, so they reject a list of
            // any other class even when it holds the same items.
            26 -> {
                val index = (input as Number).toInt()
                (target as (Int, Any?) -> Any).invoke(index, (items as ArrayList<*>)[index])
            }
            27 -> {
                val index = (input as Number).toInt()
                (target as (Int, Any?) -> Any).invoke(index, (items as ArrayList<*>)[index])
            }
            28 -> {
                val index = (input as Number).toInt()
                (target as (Int, Any?) -> Any).invoke(index, (items as List<*>)[index])
            }
            else -> {
                // Reached by 6, 7, negative kinds and anything above 28, all of which use the
                // single-argument path.
                val index = (input as Number).toInt()
                (target as (Any?) -> Any).invoke((items as List<*>)[index])
            }
        }
    }
}
