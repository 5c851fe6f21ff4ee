/*
 * Exposes an optional buffered source as an image source that refuses access once closed. Access
 * and closing are synchronized, so they never interleave.
 */
package sync

import app.support.CommonUtils
import coil.decode.ImageSource
import coil.decode.ImageSource.Metadata
import okio.BufferedSource

internal class ClosableSource(
    private val source: BufferedSource?,
    private val factory: () -> BufferedSource,
    private val metadata: Metadata
) :
    ImageSource() {

    private var closed = false

    override fun getMetadata(): Metadata {
        return metadata
    }

    /**
     * Shares the lock with close, so once close sets the flag, every later call throws.
     */
    @Synchronized
    override fun requireSource(): BufferedSource {
        if (closed)
            throw IllegalStateException("closed")

        return source!!
    }

    @Synchronized
    override fun close() {
        closed = true
        // Closes quietly and only when a source exists. Repeated calls just repeat the quiet
        // close.
        source?.let { CommonUtils.closeQuietly(it) }
    }
}
