/*
 * Records the first frame time, then on later frames writes the owner's scroll delta for the
 * elapsed time into a shared float ref.
 */
package app.ui2

import kotlin.jvm.internal.Ref

internal class FrameTimeCallback(
    private val startTime: Ref.LongRef,
    private val outDelta: Ref.FloatRef,
    private val owner: ReorderableState
) : Function1<Long, Unit> {
    override fun invoke(frameTime: Long) {
        // A zero start marks the first frame, which leaves outDelta unchanged.
        if (startTime.element == 0L) {
            startTime.element = frameTime
        } else {
            val deltaTime = frameTime - startTime.element
            outDelta.element = owner.frameScrollDelta(deltaTime, owner.scrollBase)
        }
    }
}
