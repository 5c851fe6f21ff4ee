/*
 * Provides two extension lambdas, each reading a member's constant value from one of a `c_2`
 * loader's tables.
 */
package app.annotations

import app.annotations.c_2
import app.annotations.r_2

object ConstantValueLoader {

    /**
     * Looks the member up in the loader's `c` table.
     */
    val propertyLoader: c_2.(r_2) -> Any? = { c[it] }

    /**
     * Looks the member up in the loader's `b` table.
     */
    val fieldLoader: c_2.(r_2) -> Any? = { b[it] }
}
