/*
 * Closed set of banner placements: automatic, manual, or popup with a position and optional
 * margins in dp.
 */
package app.consent3

sealed class BannerPosition2 {
    object Auto : BannerPosition2()
    object Manual : BannerPosition2()
    data class Popup(
        val position: LightAnimationHost,
        val horizontalMarginInDp: Float? = null,
        val verticalMarginInDp: Float? = null
    ) : BannerPosition2()
}
