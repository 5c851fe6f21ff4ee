/*
 * Scrolls smoothly by sending one amount per frame to the owner's channel. It stops when the
 * per-frame amount reaches zero or the owner's scroll job stops being active.
 */
package app.ui2

import androidx.compose.runtime.withFrameMillis
import kotlin.jvm.internal.Ref

internal class SmoothScrollCoroutine(
    private val distance: Float,
    private val owner: ReorderableState
) {
    suspend fun run() {
        val amountLeft = Ref.FloatRef()
        amountLeft.element = distance
        val startTime = Ref.LongRef()
        while (amountLeft.element != 0f) {
            val job = owner.scrollJob
            if (job == null || !job.isActive) {
                break
            }
            withFrameMillis(FrameTimeCallback(startTime, amountLeft, owner))
            // The first frame only records the start time, so the whole distance is sent once
            // first; for example, distance 12f sends 12f.
            owner.scrollChannel.trySend(amountLeft.element)
        }
    }
}
