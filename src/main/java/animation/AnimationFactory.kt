package animation

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.RectF
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.obnenor.numberama.R
import app.util.ui.ViewAnimations

/**
 * Fades in the dim overlay view.
 * alpha 0->1, 280ms, AccelerateInterpolator
 *
 * @param pDim the dim overlay view
 * @return ValueAnimator that fades in the dim view
 */
fun createDimFadeAnimator(pDim: View): ValueAnimator {
    pDim.visibility = View.VISIBLE
    // Alpha starts at 0 so nothing flashes before the first frame.
    pDim.alpha = 0f
    // A single value is the end value, so this runs up to 1.
    val animator = ValueAnimator.ofFloat(1f)
    animator.duration = 280L
    animator.interpolator = AccelerateInterpolator()
    animator.addUpdateListener(ViewFadeListener(pDim, 0))
    animator.addListener(FadeEndListener(pDim))

    return animator
}

/**
 * Scales sparks view up with delay.
 * scaleX/Y 0.5->1, from pivot (w/2, h), 300ms, delay 280ms, DecelerateInterpolator
 *
 * @param pSparks the sparks container View
 * @return ValueAnimator that scales sparks with bottom pivot
 */
fun createSparksAnimator(pSparks: View): ValueAnimator {
    pSparks.visibility = View.VISIBLE

    // The pivot is read from the current size, so the view must be laid out first.
    pSparks.pivotX = pSparks.width / 2f
    pSparks.pivotY = pSparks.height.toFloat()
    // Scale 0 keeps sparks hidden through the 280ms delay; the first frame then jumps to 0.5.
    ViewAnimations.setUniformScale(pSparks, 0f)
    val animator = ValueAnimator.ofFloat(0.5f, 1.0f)
    animator.duration = 300L
    animator.startDelay = 280L
    animator.interpolator = DecelerateInterpolator()
    animator.addUpdateListener(SparksAlphaListener(pSparks))
    animator.addListener(SparksEndListener(pSparks))

    return animator
}

/**
 * Fades in a list of views simultaneously with delay.
 * alpha 0->1, 112ms, delay 280-112=168ms, LinearInterpolator
 *
 * @param pViews list of views to fade in
 * @return ValueAnimator that fades in all views together
 */
fun createViewsAnimator(pViews: ArrayList<View>): ValueAnimator {
    for (v in pViews) {
        v.visibility = View.VISIBLE
        v.alpha = 0f
    }
    val animator = ValueAnimator.ofFloat(1f)
    animator.duration = 112L
    // 280 - 112 = 168ms, so these views finish at 280ms, together with the dim fade and box slide.
    animator.startDelay = 280L - animator.duration
    animator.interpolator = LinearInterpolator()
    animator.addUpdateListener(ViewsAlphaListener(pViews))
    animator.addListener(ViewsEndListener(pViews))

    return animator
}

/**
 * Slides box, boxTop, and optionally light from their start offsets to their original positions.
 * boxSlide: translationY from the start offset -> 0 (original), 280ms, AccelerateInterpolator
 *
 * @param smallestOverFallingCrossY rect whose bottom the views start aligned to
 * @param pBox the box container View
 * @param pBoxTop the box top View
 * @param pLight the additional view to animate (e.g., light icon). Nullable.
 * @return ValueAnimator that animates box slide-in
 */
fun createBoxSlideAnimator(
    smallestOverFallingCrossY: RectF,
    pBox: View, pBoxTop: View, pLight: View?
): ValueAnimator {
    pBox.visibility = View.VISIBLE
    pBoxTop.visibility = View.VISIBLE
    pLight?.visibility = View.VISIBLE
    // Compute distances using bottom alignment
    val lMarginDrop = pBoxTop.context.resources.getDimensionPixelOffset(R.dimen.box_top_lid_gap)
    // Both offsets are in pixels. A bottom of 900 with pBox.bottom 600 starts the box 300px lower.
    val lBoxDistance = (smallestOverFallingCrossY.bottom - pBox.bottom)
    // The lid also drops by the lid gap and by the box height.
    val lBoxTopDistance = smallestOverFallingCrossY.bottom - pBoxTop.bottom + lMarginDrop - pBox.height
    // Set start position
    pBox.translationY = lBoxDistance
    // Until the first frame the lid sits at the box offset.
    pBoxTop.translationY = lBoxDistance
    pLight?.translationY = lBoxDistance
    // Light starts transparent and fades in
    pLight?.alpha = 0f
    // The value runs 0 to 1 and BoxSlideListener maps it to the offsets.
    val lAnimator = ValueAnimator.ofFloat(1.0f)
    lAnimator.duration = 280L
    lAnimator.interpolator = AccelerateInterpolator()
    lAnimator.addUpdateListener(
        BoxSlideListener(
            lBoxDistance, lBoxTopDistance,
            pBox, pBoxTop, pLight
        )
    )
    // Sets translations back to 0 at the end.
    lAnimator.addListener(
        ResetTranslationListener(
            pBox, pBoxTop,
            pLight
        )
    )

    return lAnimator
}

/**
 * Combined box lid animation: rotates lid and translates it.
 * boxTopRotation: rotation 0->170 deg, interpolator Linear
 * boxTopTranslation: translation dx (lid horizontal) + dy up
 * Both run in parallel with startDelay=280ms, duration=750ms
 *
 * @param pDx horizontal translation (negative = left). dy is always dpToPxInt(100) up
 * @param pBoxTop the box top View
 * @return AnimatorSet with parallel rotation + translation
 */
fun createBoxTopAnimator(pDx: Int, pBoxTop: View): AnimatorSet {
    val lRotationAnim = ValueAnimator.ofFloat(0.0f, 1.0f)
    lRotationAnim.interpolator = LinearInterpolator()
    lRotationAnim.addUpdateListener(BoxTopRotateListener(pBoxTop))
    val lTranslationAnim = ValueAnimator.ofFloat(0.0f, 1.0f)
    lTranslationAnim.interpolator = LinearInterpolator()
    // Negated in the listener, so the lid moves up by this amount.
    val lDyUp = ViewAnimations.dpToPxInt(100)
    lTranslationAnim.addUpdateListener(BoxTranslateListener(pDx, lDyUp, pBoxTop))
    val lAnimatorSet = AnimatorSet()
    // Waits 280ms, the length of the slide, before the lid opens.
    lAnimatorSet.startDelay = 280
    // The set's duration overrides both children, so each runs 750ms.
    lAnimatorSet.duration = 750L
    lAnimatorSet.playTogether(lRotationAnim, lTranslationAnim)

    return lAnimatorSet
}
