/*
 * Builds the disk cache on demand in an "image_cache" folder under the app's cache directory. The
 * result is stored in the shared n_2.b slot, so every invocation after the first returns that same
 * instance.
 */
package app.imageloader

import android.content.Context
import coil.util.n_2
import app.diskcache.DiskCache
import diskcache.DiskCacheConfig
import java.io.File
import kotlin.jvm.internal.Lambda
import okio.Path.Companion.toOkioPath

class DiskCacheFactory(private val builder: ImageLoader2.ImageLoaderBuilder) : Lambda<DiskCache>(0),
    Function0<DiskCache> {

    override fun invoke(): DiskCache {
        val context: Context = builder.context
        // Holding n_2.a makes the null check and the store one step, so two threads cannot build
        // two caches over one directory.
        synchronized(n_2.a) {
            var diskCache = n_2.b
            if (diskCache == null) {
                val cacheBuilder = DiskCacheConfig.Builder()
                val cacheDir: File = context.cacheDir
                cacheDir.mkdirs()
                val directory: File = cacheDir.resolve("image_cache")
                cacheBuilder.directory = directory.toOkioPath()
                diskCache = cacheBuilder.build()
                n_2.b = diskCache
            }
            return diskCache
        }
    }
}
