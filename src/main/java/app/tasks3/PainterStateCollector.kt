/*
 * Turns an AsyncImagePainter's updateState into a FlowCollector, so each emitted painter state
 * goes straight to the painter. Equality and hashing both go through the function delegate, so two
 * collectors are equal when their delegates are.
 */
package app.tasks3

import coil.compose.AsyncImagePainter
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

/** Forwards every collected state to the painter's updateState. */
class PainterStateCollector(val painter: AsyncImagePainter) : FlowCollector<AsyncImagePainter.State>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // Only another collector that is also a FunctionAdapter can be equal; anything else is
        // rejected.
        if (other is FlowCollector<*> && other is FunctionAdapter) return getFunctionDelegate() == other.getFunctionDelegate()
        else return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return AdaptedFunctionReference(2, painter, AsyncImagePainter::class.java, "updateState", "updateState(Lcoil/compose/AsyncImagePainter\$State;)V", 4)
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override suspend fun emit(value: AsyncImagePainter.State) {
        painter.updateState(value)
    }
}
