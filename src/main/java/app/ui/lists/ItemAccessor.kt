/*
 * Function wrapper over a list and kind; invoke reads items at the argument's integer value.
 */
package app.ui.lists

import java.util.ArrayList

class ItemAccessor(
    val items: ArrayList<Any?>,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(t: Any?): Any? {
        when (kind) {
            else -> items[(t as Number).toInt()]
        }
        return null
    }
}
