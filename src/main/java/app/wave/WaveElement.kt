/*
 * One drawn wave: up to three drawables, the cells they belong to, and the rotation and mirroring
 * used when placing them.
 */
package app.wave

class WaveElement(
    val info: CrossedWaveInfo,
    val firstDrawable: com.airbnb.lottie.LottieDrawable?,
    val secondDrawable: com.airbnb.lottie.LottieDrawable?,
    val thirdDrawable: com.airbnb.lottie.LottieDrawable?,
    val angle: WaveTarget,
    val mirrored: Boolean
) {
    /**
     * Only the first two drawables count, so list removal matches on them.
     */
    override fun equals(other: Any?): Boolean {
        return other is WaveElement && (
            other.firstDrawable == firstDrawable && other.secondDrawable == secondDrawable
        )
    }

    override fun hashCode(): Int {
        // Uses the first drawable's hash, else the second's, else 0. This stays consistent with
        // equals.
        return firstDrawable?.hashCode() ?: secondDrawable?.hashCode() ?: 0
    }
}
