package sync

import coil.decode.DecodeResult
import coil.decode.ImageSource
import coil.request.Options
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class SemaphoreAcquirer(
    private val source: ImageSource,
    private val options: Options,
    private val semaphore: Semaphore,
    private val onAcquired: () -> DecodeResult,
) {

    // Holds a permit while the blocking work runs; the permit is released even on failure.
    suspend fun acquire() = semaphore.withPermit {
        // Cancelling the coroutine interrupts the blocking onAcquired call.
        runInterruptible {
            onAcquired()
        }
    }
}
