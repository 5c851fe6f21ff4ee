package flow.ops

import flow.internal.AbortFlowException
import kotlin.jvm.internal.e0_2

/**
 * Mode 0 uses StateCollector, mode 1 lets the block end collection early, and any other value
 * falls back to a plain BlockCollector.
 */
class TransformFlow<T>(
    val upstream: DataFlow<T>,
    val block: suspend (T) -> Any?,
    val mode: Int,
) : DataFlow<T> {

    // mode picks the collector that wraps the downstream collector
    override suspend fun collect(collector: FlowCollector<T>) {

        when (mode) {

            0 -> upstream.collect(StateCollector(e0_2(), collector, block))

            1 -> {
                // This is a fresh instance per collect call, so the identity check below matches
                // only aborts from this collection.
                val blockCollector = BlockCollector(block, collector)
                try {
                    upstream.collect(blockCollector)
                } catch (e: AbortFlowException) {
                    // only an abort raised by this collector ends the collection quietly
                    if (e.owner !== blockCollector) throw e
                }
            }

            else -> upstream.collect(BlockCollector(collector, block))
        }
    }
}
