/*
 * Declares the loader contract: components, request defaults, queued or suspending requests, and
 * an optional memory cache. The nested builder holds the inputs the cache factories read.
 */
package app.imageloader

import android.content.Context
import coil.memory.MemoryCache
import coil.request.Disposable
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.RequestDefaults

interface ImageLoader2 {

    val components: ComponentRegistry

    fun getDefaults(): RequestDefaults

    fun enqueue(request: ImageRequest): Disposable

    suspend fun execute(request: ImageRequest): ImageResult

    fun getMemoryCache(): MemoryCache?

    class ImageLoaderBuilder(context: Context) {
        // The application context outlives any Activity, so caches built from it hold no screen
        // alive.
        val context: Context = context.applicationContext
        val defaults: RequestDefaults = coil.util.e.a
        val helper: coil.util.k_2 = coil.util.k_2()
    }
}
