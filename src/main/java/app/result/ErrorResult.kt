/*
 * Holds a code and message pair; @JvmField exposes both as plain Java fields without getters.
 */
package app.result

data class ErrorResult(
    @JvmField val code: Int,
    @JvmField val message: String
)
