/*
 * Answers null for every index after reading, and discarding, the item at that position in items.
 * PaletteLambda passes it as the content-type callback of LazyListScope.items, so all palette rows
 * share the null content type. The kind value is stored, but every branch, including the fallback,
 * performs the identical lookup, so no kind changes the outcome.
 */
package app.callbacks

import kotlin.jvm.internal.Lambda

/**
 * Reads the item at the given index and always yields null.
 */
class ItemProbe(
    val items: List<*>,
    val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * The lookup has no effect on the result. Its only visible consequence is an exception:
     * IndexOutOfBoundsException for a position outside items, or a cast failure when input is null
     * or not a Number.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                items[(input as Number).toInt()]
            }
            1 -> {
                items[(input as Number).toInt()]
            }
            2 -> {
                items[(input as Number).toInt()]
            }
            3 -> {
                items[(input as Number).toInt()]
            }
            4 -> {
                items[(input as Number).toInt()]
            }
            5 -> {
                items[(input as Number).toInt()]
            }
            6 -> {
                items[(input as Number).toInt()]
            }
            7 -> {
                items[(input as Number).toInt()]
            }
            8 -> {
                items[(input as Number).toInt()]
            }
            9 -> {
                items[(input as Number).toInt()]
            }
            10 -> {
                items[(input as Number).toInt()]
            }
            11 -> {
                items[(input as Number).toInt()]
            }
            12 -> {
                items[(input as Number).toInt()]
            }
            13 -> {
                items[(input as Number).toInt()]
            }
            14 -> {
                items[(input as Number).toInt()]
            }
            15 -> {
                items[(input as Number).toInt()]
            }
            16 -> {
                items[(input as Number).toInt()]
            }
            17 -> {
                items[(input as Number).toInt()]
            }
            18 -> {
                items[(input as Number).toInt()]
            }
            19 -> {
                items[(input as Number).toInt()]
            }
            20 -> {
                items[(input as Number).toInt()]
            }
            21 -> {
                items[(input as Number).toInt()]
            }
            22 -> {
                items[(input as Number).toInt()]
            }
            23 -> {
                items[(input as Number).toInt()]
            }
            24 -> {
                items[(input as Number).toInt()]
            }
            25 -> {
                items[(input as Number).toInt()]
            }
            26 -> {
                items[(input as Number).toInt()]
            }
            else -> {
                items[(input as Number).toInt()]
            }
        }
        // Reached only when the lookup in the branch above did not throw, so a returned null also
        // means the index was within items.
        return null
    }
}
