/*
 * Lazy-list keys must be unique, so Flavor values must differ.
 */
package app.callbacks

/**
 * The lazy-list key of a Flavor: its stored value.
 */
class ItemKey(val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = (item as Flavor).value
}
