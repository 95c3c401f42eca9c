/*
 * Wraps a stream, delegating reads, skip and close unchanged. available reports a fixed large
 * budget until any read returns -1, then reports 0.
 */
package app.imageload

import java.io.IOException
import java.io.InputStream

internal class LimitedInputStream(
    private val source: InputStream
) : InputStream() {
    /**
     * This value is never reduced as bytes are read or skipped; only a -1 from a read drops it to
     * zero.
     */
    private var remaining = 1 shl 30 // 1GB;

    override fun available(): Int = remaining

    override fun close() = source.close()

    @Throws(IOException::class)
    override fun read(): Int = source.read().also {
        if (it == -1) remaining = 0
    }

    @Throws(IOException::class)
    override fun skip(n: Long): Long = source.skip(n)

    @Throws(IOException::class)
    override fun read(b: ByteArray): Int = source.read(b).also {
        if (it == -1) remaining = 0
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int = source.read(b, off, len).also {
        if (it == -1) remaining = 0
    }
}
