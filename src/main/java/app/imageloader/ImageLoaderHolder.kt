/*
 * One process-wide, mutable loader slot; null until something assigns it.
 */
package app.imageloader

object ImageLoaderHolder {
    var imageLoader: ImageLoader2? = null
}
