package sync

import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import options.DecodeOptions

class SemaphoreAcquirer(
    private val guard: PainterListener,
    private val channel: DecodeOptions,
    private val semaphore: Semaphore,
    private val onAcquired: AlbumScreen,
) {

    // Holds a permit while the blocking work runs; the permit is released even on failure.
    suspend fun acquire() = semaphore.withPermit {
        // Cancelling the coroutine interrupts the blocking onAcquired call.
        runInterruptible {
            onAcquired()
        }
    }
}
