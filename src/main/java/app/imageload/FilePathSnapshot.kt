/*
 * A snapshot that opens its file path lazily on first access to source and caches that buffer.
 * Later reads reuse the same buffer. Synchronization makes concurrent first accesses open the file
 * once. Close marks the snapshot closed and shuts the buffer and the optional closeable, ignoring
 * failures. Metadata is always null.
 */
package app.imageload

import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer
import java.io.Closeable

internal class FilePathSnapshot(
    private val path: Path,
    private val fileSystem: FileSystem,
    private val key: String?,
    private val closeable: Closeable?
) : Snapshot() {

    override val metadata: Metadata? = null

    private var closed = false

    @Synchronized
    override fun close() {
        closed = true

        bufferedSource?.let { runCatching { it.close() } }
        closeable?.let { runCatching { it.close() } }
    }

    private var bufferedSource: BufferedSource? = null

    @get:Synchronized
    override val source: BufferedSource
        get() {
            // After close, any access throws IllegalStateException instead of reopening the file.
            check(!closed) { "closed" }

            bufferedSource?.let { return it }

            val source = fileSystem.source(path).buffer()
            bufferedSource = source
            return source
        }
}
