/*
 * Handles the end of a badge animation when that badge is still the selected one. It stops a
 * drawable that repeats forever, moves currentIndex up by one and schedules ShowNextBadgeTask
 * after the configured interval, falling back to 7000 ms. Before scheduling, it clears any pending
 * posts.
 */
package app.badge

import android.animation.Animator
import android.animation.ValueAnimator
import com.obnenor.numberama.game.ui.views.badge.LtoBadgeView
import logging.Logger2
import com.airbnb.lottie.LottieDrawable

class BadgeAnimationEndListener(
    private val manager: BadgeAnimationController,
    private val expectedIndex: Int,
    private val badgeView: LtoBadgeView
) : kotlin.jvm.functions.Function1<Animator, Unit> {

    override fun invoke(animation: Animator) {
        // An end event from a badge that is no longer selected is ignored, so it cannot move the
        // rotation forward.
        if (manager.currentIndex == expectedIndex) {
            Logger2.log("on end ${manager.currentIndex}")
            (badgeView.animationView.drawable as? LottieDrawable)?.let {
                if (it.repeatCount == ValueAnimator.INFINITE) {
                    badgeView.animationView.cancelAnimation()
                }
            }

            manager.currentIndex++
                manager.handler.removeCallbacksAndMessages(null)
                val delay = if (manager.config.ltoBadgeAnimationInterval > 0) {
                    manager.config.ltoBadgeAnimationInterval
                } else {
                    7000L
                }
                manager.handler.postDelayed(ShowNextBadgeTask(manager), delay)
            }
        }
}
