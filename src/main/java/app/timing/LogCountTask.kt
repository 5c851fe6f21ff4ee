/*
 * Builds small coroutine blocks that log counts or call a delayed handler after 100 ms, plus a
 * suspending check for a positive count.
 */
package app.timing

import app.handlers.MessageHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

fun delayedHandlerTask(): suspend CoroutineScope.() -> Unit = {
    delay(100L)
    MessageHandler.onDelayed()
}

fun logSongCount(songCount: Int): suspend CoroutineScope.() -> Unit = {
    println("Song count: $songCount")
}

fun logIndexedCount(indexedCount: Int): suspend CoroutineScope.() -> Unit = {
    println("Indexed count: $indexedCount")
}

/**
 * Zero and negative counts give false.
 */
val hasPositiveCount: suspend (Int) -> Boolean = { it > 0 }
