/*
 * Pairs a loaded drawable with whether it came from the cache.
 */
package app.imageload

import android.graphics.drawable.Drawable

data class DrawableResult(
    val drawable: Drawable,
    val fromCache: Boolean,
)
