/*
 * Pairs a Lottie drawable with the pixel top of its line.
 */
package app.animation

import com.airbnb.lottie.LottieDrawable

internal data class LineRemovalAnimElement(
    val lineTopPx: Int,
    val drawable: LottieDrawable
)
