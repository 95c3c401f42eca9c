/*
 * A snapshot over an already open buffered source and optional metadata. Construction fails with
 * IllegalArgumentException unless cacheDirectory is a directory. The source getter and close are
 * synchronized on the instance, and the getter throws IllegalStateException after close.
 */
package app.imageload

import okio.BufferedSource
import okio.FileSystem
import okio.buffer
import java.io.File

internal class DirectorySnapshot(
    source: BufferedSource,
    cacheDirectory: File,
    override val metadata: Metadata?,
) : Snapshot() {

    init {
        require(cacheDirectory.isDirectory) { "cacheDirectory must be a directory." }
    }

    private var closed = false

    @Synchronized
    override fun close() {
        closed = true

        // runCatching swallows any failure from closing the source, so close itself never throws
        // and repeated closes are harmless.
        cachedSource?.let { runCatching { it.close() } }
    }

    private var cachedSource: BufferedSource? = source

    @get:Synchronized
    override val source: BufferedSource
        get() {
            check(!closed) { "closed" }

            cachedSource?.let { return it }

            // This snapshot never has a backing file, so reopening fails.
            val source = FileSystem.SYSTEM.source(null!!).buffer()
            cachedSource = source
            return source
        }
}
