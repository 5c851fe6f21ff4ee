/*
 * Adapts a plain function to a LiveData observer, so each value received is passed straight to it.
 * Equality and hash code come from the wrapped function alone, exposed as the FunctionAdapter
 * delegate, so two wrappers of one function count as the same observer. The kind value selects
 * among branches that each run identical code.
 */
package app.subscribe

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer wrapping a function; two observers wrapping the same function are equal
class FunctionObserver(
    private val function: (Any?) -> Unit,
    private val kind: Int
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> function.invoke(value)
            1 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }

    /**
     * Only an object that is both an Observer and a FunctionAdapter can compare equal, and then
     * only when its delegate equals this function; kind plays no part in the result.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> other is Observer<*> &&
                other is FunctionAdapter &&
                function == other.getFunctionDelegate()

            1 -> other is Observer<*> &&
                other is FunctionAdapter &&
                function == other.getFunctionDelegate()

            else -> other is Observer<*> &&
                other is FunctionAdapter &&
                function == other.getFunctionDelegate()
        }
    }

    /**
     * Hashing only the function keeps this consistent with equals.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> function.hashCode()
            1 -> function.hashCode()
            else -> function.hashCode()
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> function
            1 -> function
            else -> function
        }
    }
}
