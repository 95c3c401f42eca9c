/*
 * Builds DependencyModules from one builder. The memory cache, disk cache and client are wrapped
 * in lazy, so each is created on first access and then reused.
 */
package app.imageloader

import android.content.Context

fun newImageLoader(context: Context): DependencyModules {
    val builder = ImageLoader2.ImageLoaderBuilder(context = context)

    return DependencyModules(
        builder.context,
        builder.defaults,
        lazy(MemoryCacheFactory(builder)),
        lazy(DiskCacheFactory(builder)),
        lazy(OkHttpClientFactory),
        ComponentRegistry(),
        builder.helper
    )
}
