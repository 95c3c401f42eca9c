/*
 * Adapts a frame callback to a static routine: it keeps every argument
 * GameFillBonusAnimationView.fallingRewardsRelay needs and, on each animation frame, passes them
 * on together with the animator reporting that frame.
 */
package com.obnenor.numberama.game.ui.views.hints

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import java.util.ArrayList
import kotlin.jvm.internal.N_2
import vf.p_2

class HintAnimatorUpdateListener(
    val valueAnimator: ValueAnimator,
    val startX: Float,
    val startY: Float,
    val distance: Float,
    val progressRef: N_2,
    val rewardType: Int,
    val isFinal: Boolean,
    val onFinished: Function0<Unit>?,
    val rewards: ArrayList<*>,
    val onRewardUpdate: p_2<*, *, *>,
    val view: GameFillBonusAnimationView,
    val startIndex: Int,
    val endIndex: Int,
    val onRewardLanded: p_2<*, *, *>,
    val onRewardsFinished: p_2<*, *, *>
) : AnimatorUpdateListener {
    /**
     * Both the stored valueAnimator and this frame's animator are forwarded, the frame's one as
     * the last argument.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        GameFillBonusAnimationView.fallingRewardsRelay(
            this.valueAnimator, this.startX, this.startY, this.distance, this.progressRef, this.rewardType, this.isFinal, this.onFinished, this.rewards, this.onRewardUpdate, this.view, this.startIndex, this.endIndex, this.onRewardLanded, this.onRewardsFinished, animator
        )
    }
}
