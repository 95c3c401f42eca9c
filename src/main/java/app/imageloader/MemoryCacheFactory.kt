/*
 * Builds the memory cache from two parts: a weak-reference store and a strong cache that wraps it.
 * Flag d picks the kind of weak store. When flag c is set, the strong cache is sized as fraction b
 * of the app's memory class. The two parts are then combined in coil.memory.d.
 */
package app.imageloader

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.content.ContextCompat
import coil.memory.MemoryCache
import coil.memory.RealStrongMemoryCache
import kotlin.jvm.internal.Lambda

class MemoryCacheFactory(
    private val builder: ImageLoader2.ImageLoaderBuilder
) : Lambda<MemoryCache>(0), Function0<MemoryCache> {

    override operator fun invoke(): MemoryCache {
        val context: Context = builder.context
        val cacheBuilder = MemoryCache.a_2(context)
        val weakReferences: coil.memory.g_2
        if (cacheBuilder.d) {
            weakReferences = coil.memory.e()
        } else
            weakReferences = coil.memory.b_2()

        val strongReferences: coil.memory.f_2
        // With c false, or a computed size of 0, the strong layer is a_2 over the weak store
        // instead of a sized cache.
        if (cacheBuilder.c) {
            var memoryCacheSizeBytes: Int
            val maxSizePercent = cacheBuilder.b
            // A fraction of zero or below yields size 0, which leads to a_2.
            if (maxSizePercent > 0.0) {
                // Memory class in MB, taken from the large heap limit when the app requests a large heap.
                var maxMemoryMb = 256
                // If the service lookup fails, the !! throws, or anything else throws, the catch
                // leaves maxMemoryMb at 256.
                try {
                    val am = ContextCompat.getSystemService(
                        context,
                        ActivityManager::class.java
                    )!!
                    // Apps that request a large heap in the manifest get largeMemoryClass, which
                    // is usually higher.
                    maxMemoryMb = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                        am.largeMemoryClass
                    } else {
                        am.memoryClass
                    }
                } catch (e: Exception) {
                }
                val bytesPerKb = 1024.0
                // Example: b = 0.25 and memoryClass 192 give 0.25 × 192 × 1024 × 1024 = 50331648
                // bytes. toInt truncates fractions and caps at Int.MAX_VALUE.
                memoryCacheSizeBytes = (maxSizePercent * maxMemoryMb * bytesPerKb * bytesPerKb).toInt()
            } else {
                memoryCacheSizeBytes = 0
            }
            if (memoryCacheSizeBytes > 0) {
                strongReferences = RealStrongMemoryCache(memoryCacheSizeBytes, weakReferences)
            } else {
                strongReferences = coil.memory.a_2(weakReferences)
            }
        } else {
            strongReferences = coil.memory.a_2(weakReferences)
        }

        // Both references are passed so the combined cache can reach the strong and weak layers.
        return coil.memory.d(strongReferences, weakReferences)
    }

}
