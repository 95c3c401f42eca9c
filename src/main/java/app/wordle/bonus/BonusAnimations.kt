/*
 * Builds the animators for falling bonus views: a fly-in from a rectangle's centre, an endless
 * vertical wobble, a staggered collect toward a target point that reports refills, and a fade-out.
 * Callers start the returned animators. The update and lifecycle listeners in this package make
 * the per-frame and start or end changes to the views.
 */
package app.wordle.bonus

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import app.refill.RefillCallback
import app.util.ui.ViewAnimations
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.wordle.win.view.FallingBonusView
import java.util.LinkedList

fun createFlyIntoRectAnimator(rect: Rect, view: FallingBonusView): ValueAnimator {
    // These offsets put the view's centre on the rect's centre. For example, a rect centre y of
    // 500, a view top of 100 and a height of 200 give startY = 500 - 200 = 300.
    val startY = rect.centerY() - (view.top + view.height / 2f)
    val startX = rect.centerX() - (view.left + view.width / 2f)

    view.translationY = startY
    view.translationX = startX
    view.pivotX = view.width / 2F
    view.pivotY = view.height.toFloat()
    // Scale starts at 0 and ToolFlyUpdateListener grows it back to 1 while it returns the view to
    // its layout position.
    ViewAnimations.setUniformScale(view, 0f)

    // With a single value, t runs from 0 to 1 over 350 ms.
    return ValueAnimator.ofFloat(1f).apply {
        duration = 350L
        interpolator = AccelerateInterpolator()
        addUpdateListener(ToolFlyUpdateListener(view, startY, startX))
        addListener(ShowOnStartListener(view))
        addListener(BonusEndListener(view))
    }
}

fun createWobbleAnimator(view: FallingBonusView): ValueAnimator {
    val offset = ViewAnimations.dpToPxInt(8)
    // The keyframes 0, -1, 0, 1, 0 over 1200 ms swing the view one offset up, back, one offset
    // down and back again.
    return valueAnimator(1200, floatArrayOf(0f, -1f, 0f, 1f, 0f))
        .also {
            it.interpolator = LinearInterpolator()

            it.addUpdateListener(
                TranslateYUpdateListener(
                    view,
                    offset
                )
            )

            // The animator restarts itself from its own end callback, so the wobble repeats.
            it.addListener(
                RestartAnimatorListener(
                    it
                )
            )
        }
}

fun valueAnimator(duration: Int, values: FloatArray): ValueAnimator{
    return ValueAnimator.ofFloat(*values).also { it.duration = duration.toLong() }
}

fun createCollectAnimatorSet(items: List<View>, targetPoint: Point, callback: RefillCallback?, toolType: BoosterType): AnimatorSet {
    val animators = LinkedList<Animator>()
    items.forEachIndexed { index, view ->
        view.visibility = View.VISIBLE

        // Each item starts 200 ms after the one before it, so index 2 waits 400 ms.
        val delay = 200 * index.toLong()
        val desiredX = targetPoint.x - (view.left + view.width / 2f)
        // The x target lines up the view's horizontal centre, while the y target lines up its
        // bottom edge.
        val desiredY = targetPoint.y - (view.bottom).toFloat()
        val path = Path()
        // The path starts at the origin, so the translation runs in a straight line from 0,0 to
        // the desired offset.
        path.lineTo(desiredX, desiredY)

        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, View.TRANSLATION_Y, path).also {
            it.duration = 1200L
            it.addListener(HideOnEndListener(view))
            it.startDelay += delay
            animators.add(it)
        }

        // Scale rises to 1.1 and then shrinks to 0.3 over the same 1200 ms as the move.
        valueAnimator(1200, floatArrayOf(1f, 1.1f, 0.3f))
            .also {
                it.interpolator = DecelerateInterpolator()
                it.addUpdateListener(ScaleUpdateListener(view))
                it.startDelay += delay
                animators.add(it)
            }

        ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.3f).also {
            it.duration = 240L
            // The fade fills the last 240 ms of the 1200 ms flight: it starts at 960 ms plus the
            // item's stagger.
            it.startDelay = 1200L - it.duration
            it.startDelay += delay
            animators.add(it)
        }

        // The alpha animator was added last for this item, so the refill report fires when that
        // item's fade ends.
        animators.lastOrNull()
            ?.addListener(RefillAnimationListener(callback, toolType, index, items))
    }

    return AnimatorSet().also {
        // All animators play together, and the stagger comes only from their start delays. The set
        // therefore ends with the last item's fade.
        it.playTogether(animators)
    }
}

fun createFadeOutAnimator(items: List<View>): ValueAnimator {
    // Fades every item from fully opaque to transparent in 200 ms.
    return valueAnimator(200, floatArrayOf(1f, 0f))
        .also {
            it.interpolator = LinearInterpolator()
            it.addUpdateListener(
                AlphaUpdateListener(
                    items
                )
            )
        }
}
