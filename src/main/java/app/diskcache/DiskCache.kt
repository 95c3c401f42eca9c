package app.diskcache

import Ff.a0_2
import Nf.b_2
import android.os.StatFs
import okio.FileSystem
import okio.Path
import java.io.Closeable
import java.io.IOException

/**
 * A size-bounded cache of entries stored on a [FileSystem].
 */
internal interface DiskCache {
    /** Returns a snapshot of the entry named [key], if any. */
    @Throws(IOException::class)
    fun get(key: String): DiskCache2.CacheSnapshot?

    /** Returns an editor for the entry named [key], or null. */
    @Throws(IOException::class)
    fun edit(key: String): DiskCache2.CacheEditor?

    fun fileSystem(): FileSystem

    /** A snapshot of a single cache entry. */
    interface Snapshot : Closeable {
        /** Returns the path holding this entry's data. */
        fun getData(): Path

        fun getMetadata(): Path

        /** Returns an editor for this snapshot's entry, or null. */
        @Throws(IOException::class)
        fun edit(): DiskCache2.CacheEditor?
    }

    /** An editor of a single cache entry; readers see its files once it commits. */
    interface Editor {
        fun getMetadata(): Path

        fun getData(): Path

        @Throws(IOException::class)
        fun commit(): Snapshot?

        @Throws(IOException::class)
        fun abort()
    }

    /**
     * Builds an instance of [DiskCache2].
     *
     * @property directory The filesystem path where the cache should store its data.
     * @property fileSystem The filesystem to use for the cache.
     * @property maxSizePercent The fraction of the volume's total size to use for the cache.
     * @property minSize The minimum size of the cache in bytes.
     * @property maxSize The maximum size of the cache in bytes.
     * @property dispatcher The [b_2] handed to the cache.
     */
    class Builder() {
        /**
         * Only directory can be set; every other setting below is fixed.
         */
        var directory: Path? = null
        private val fileSystem: FileSystem = FileSystem.SYSTEM
        private val maxSizePercent: Double = 0.02
        private val minSize: Long = 10L * 1024 * 1024 // 10MB
        private val maxSize: Long = 250L * 1024 * 1024 // 250MB
        private val dispatcher: b_2 = a0_2.c_4

        /** Creates the [DiskCache2] instance. */
        fun build(): DiskCache2 {
            // Throws IllegalStateException if directory was never set.
            val directory = checkNotNull(directory) { "directory == null" }
            val maxSize =
                if (maxSizePercent > 0) {
                    try {
                        // Uses the volume's total size (block count times block size), not its
                        // free space.
                        val stats = StatFs(directory.toFile().absolutePath)
                        // For example, 2% of a 64 GiB volume is about 1.3 GiB, which is clamped
                        // down to 250MB; 2% of 200MB is 4MB, which is raised to 10MB.
                        val size = (maxSizePercent * stats.blockCountLong * stats.blockSizeLong).toLong()
                        size.coerceIn(
                            minimumValue = minSize,
                            maximumValue = maxSize,
                        )
                    } catch (_: Exception) {
                        // The volume could not be queried; use the minimum size.
                        minSize
                    }
                } else {
                    // Only reached for a non-positive fraction, which the fixed 0.02 never is; the
                    // cache then gets size zero.
                    0L
                }

            return DiskCache2(
                maxSize = maxSize,
                dispatcher = dispatcher,
                fileSystem = fileSystem,
                directory = directory,
            )
        }
    }
}
