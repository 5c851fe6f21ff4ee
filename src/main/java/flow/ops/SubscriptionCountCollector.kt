/*
 * Maps a subscriber count to sharing commands: any positive count emits START, while zero or less
 * yields once and then emits STOP.
 */
package flow.ops

import kotlinx.coroutines.delay

internal suspend fun collectSubscriptionCount(collector: FlowCollector<SharingCommand>, count: Int) {
    if (count > 0) {
        collector.emit(SharingCommand.START)
    } else {
        delay(0L)
        collector.emit(SharingCommand.STOP)
        delay(Long.MAX_VALUE)
        collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
