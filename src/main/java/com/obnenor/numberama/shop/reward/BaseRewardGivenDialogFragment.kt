/*
 * Shows a reward-granted dialog whose views start hidden and shifted so that the icon sits at the
 * vertical centre of the screen. The icon then scales in, a light behind it spins endlessly, and
 * after a delay the other views slide back into place and fade in. onViewCreated builds the view
 * lists that the animation methods read later. The animation starts only after the icon has been
 * laid out. closeWithAnimation fades everything out and closes the dialog, and onDestroyView stops
 * the endless light rotation.
 */
package com.obnenor.numberama.shop.reward

import logging.Logger2
import app.sound.SoundEffect
import app.util.ui.ViewAnimations
import app.util.ui.realDisplaySize

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedContentDialogVMFragment
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.databinding.DialogRewardGivenBinding
import app.shop.RewardType
import app.shop.ShopReward
import com.obnenor.numberama.view.reward.rewardIconRes

abstract class BaseRewardGivenDialogFragment<VM : BaseViewModel> :
    BaseFramedContentDialogVMFragment<VM>() {

    override val layoutId: Int = R.layout.dialog_reward_given

    /**
     * When false, the amount badge is hidden and is left out of the views that fade in.
     */
    open val isAmountBadgeSupported: Boolean = true

    private val binding by viewBinding(DialogRewardGivenBinding::bind)
    /**
     * The dialog must be created with a ShopReward serialized under ARG_REWARD_GIVEN; if that
     * argument is missing, the non-null cast throws.
     */
    val reward: ShopReward by lazy {
        arguments?.getSerializable(ARG_REWARD_GIVEN) as ShopReward
    }

    /**
     * Kept so that onDestroyView can cancel the endlessly repeating rotation.
     */
    private var lightAnimator: Animator? = null

    /**
     * These stay null until onViewCreated fills them, and every user reads them with a null-safe
     * call.
     */
    private var allViews: List<View>? = null
    private var notIconViews: List<View>? = null
    private var iconViews: List<View>? = null

    override var isDialogCancelable: Boolean = false

    companion object {
        const val ARG_REWARD_GIVEN = "arg_reward_given"
        const val ARG_BONUS_REFILL_SOURCE = "arg_bonus_refill_source"

        private const val SMALL_LIGHTS_ROTATE_DURATION = 32_000L

        private const val APPEAR_DURATION: Long = 500

        /**
         * The content slide starts 750 ms after the 500 ms icon appearance, so the icon has
         * settled before the rest moves.
         */
        private const val START_TRANSLATE_DELAY = 750L
        private const val TRANSLATE_DURATION = 600L
    }


    /**
     * sets reward icon
     * */
    open fun setImage(reward: ShopReward) {
        // The reward's own icon (its tools and pack).
        val resId = reward.rewardIconRes()

        baseBinding.icon.setImageResource(resId)
    }

    open fun setBadgeText(reward: ShopReward) {
        // NO_ADS rewards have no countable amount, so the badge is hidden for them.
        if (!isAmountBadgeSupported || reward.rewardType == RewardType.NO_ADS) {
            binding.rewardAmount.visibility = View.GONE
            return
        }

        // Adds up every non-null item count; for example, hints 2 and undos 1 with the rest null
        // gives "3".
        var rewardsAmount = 0

        reward.hints?.let { rewardsAmount += it }
        reward.undos?.let { rewardsAmount += it }
        reward.bombs?.let { rewardsAmount += it }
        reward.swaps?.let { rewardsAmount += it }
        reward.addNumbers?.let { rewardsAmount += it }

        binding.rewardAmount.text = rewardsAmount.toString()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        soundEffectPlayer.play(SoundEffect.PopupSuccess)

        // Every view that is hidden and then shifted by the centring offset; the close button is
        // included only when the dialog needs one.
        allViews = mutableListOf(
            baseBinding.background,
            baseBinding.sparks,
            baseBinding.content,
            binding.rewardAmount,
            baseBinding.icon,
            binding.light
        ).apply {
            if (isCloseButtonRequired) {
                add(baseBinding.closeBtn)
            }
        }

        iconViews = listOf(baseBinding.icon, binding.light)

        // Uses the same badge condition as setBadgeText, so that startContentAlphaAnimation does
        // not make a hidden badge visible again.
        notIconViews = mutableListOf(
            baseBinding.background,
            baseBinding.sparks,
            baseBinding.content
        ).apply {
            if (reward.rewardType != RewardType.NO_ADS && isAmountBadgeSupported) {
                add(binding.rewardAmount)
            }

            if (isCloseButtonRequired) {
                add(baseBinding.closeBtn)
            }
        }.toList()

        // Hides everything so that nothing shows at its final place before the animations begin.
        allViews?.forEach { it.visibility = View.INVISIBLE }

        setImage(reward)
        setBadgeText(reward)

        startDialogAnimation()
    }

    private fun startDialogAnimation() {
        // Posting waits until the icon is laid out, so its on-screen location and size are real
        // values.
        binding.icon.post {
            startDialogAnimation(binding.icon)
        }

    }

    private fun startDialogAnimation(view: ImageView?) {
        if (view == null)
            return

        //Calculate view top and center points on offset on Y axis
        val globalContainerLocation = IntArray(2)
        view.getLocationOnScreen(globalContainerLocation)
        // Icon top plus half of 150 dp, taken as the icon's centre; for example, a top of 400 px
        // at density 2 gives 400 + 150 = 550.
        val globalViewFinalPositionY =
            (globalContainerLocation[1] + ViewAnimations.dpToPxInt(150) / 2).toFloat()

        //Calculate difference between center point and center of screen
        val screenSize = view.context.realDisplaySize
        // The distance from that centre to the middle of the screen; for example, a 2000 px tall
        // display gives 1000 - 550 = 450 px downward.
        val translate = screenSize.y / 2 - globalViewFinalPositionY

        allViews?.forEach {
            it.translationY = translate
        }

        // The icon appears at once, while the content slide waits START_TRANSLATE_DELAY.
        startImageScaleAnimation(APPEAR_DURATION)
        val runnable = ContentAnimationStarter(translate, this)
        view.postDelayed(runnable, START_TRANSLATE_DELAY)

        startImageLightsRotation()
    }

    override fun onDestroyView() {
        // Without this cancel, the infinite rotation would keep running after the view is gone.
        lightAnimator?.cancel()

        super.onDestroyView()
    }

    private fun startImageScaleAnimation(duration: Long) {
        baseBinding.icon.visibility = View.VISIBLE
        // With false, each child animation keeps its own interpolator.
        val animationSet = AnimationSet(false)

        // Grows from nothing to full size around the icon's centre, and the overshoot carries it
        // briefly past full size.
        val scaleAnimation =
            ScaleAnimation(
                0f, 1f, 0f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f
            )
        scaleAnimation.duration = duration
        scaleAnimation.interpolator = OvershootInterpolator(1.5f)
        animationSet.addAnimation(scaleAnimation)

        val alphaAnimation =
            AlphaAnimation(0f, 1f)
        // The fade completes in 250 ms, so the icon is opaque before the scale reaches its peak.
        alphaAnimation.duration = duration / 2
        alphaAnimation.interpolator = AccelerateInterpolator()
        animationSet.addAnimation(alphaAnimation)

        baseBinding.icon.startAnimation(animationSet)
    }

    private fun startImageLightsRotation() {
        binding.light.visibility = View.VISIBLE
        lightAnimator = createLightAnimation(binding.light)
        lightAnimator?.start()
    }

    private fun createLightAnimation(target: View): Animator {
        // Centres the pivot for both the rotation and the scale; width and height are known
        // because this runs from the posted runnable.
        target.pivotX = (target.width / 2F)
        target.pivotY = (target.height / 2F)

        val startClockwiseRotateAnimation =
            ValueAnimator.ofFloat(0F, 1F).apply {
                duration = APPEAR_DURATION
                interpolator = OvershootInterpolator(1.5f)
                addUpdateListener {
                    val factor = it.animatedValue as Float
                    target.scaleX = factor
                    target.scaleY = factor
                }
            }

        val alphaAnimator = ObjectAnimator.ofFloat(target, View.ALPHA, 0F, 1F).apply {
            duration = APPEAR_DURATION / 2
            interpolator = AccelerateInterpolator()
        }

        // A little over one full turn every 32 s at constant speed, restarting from 0 with no end;
        // only cancel stops it.
        val rotateAnimator = ObjectAnimator.ofFloat(target, View.ROTATION, 0F, 360.01F).apply {
            duration = SMALL_LIGHTS_ROTATE_DURATION
            interpolator = LinearInterpolator()
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
        }

        // The set never finishes on its own, because one of its children repeats infinitely.
        return AnimatorSet().apply {
            playTogether(
                startClockwiseRotateAnimation,
                alphaAnimator,
                rotateAnimator
            )
        }
    }

    /**
     * The non-icon views and the light fade out over 300 ms and share one animation instance. The
     * whole root then fades from 300 to 400 ms, and the dialog closes at 400 ms. The returned 300
     * is the length of the first fade.
     */
    fun closeWithAnimation(): Long {
        val animation =
            AlphaAnimation(1F, 0F).apply {
                duration = 300L
                // fillAfter keeps the views transparent after the fade, so they do not reappear
                // before the dialog closes.
                fillAfter = true
            }
        notIconViews?.forEach {
            it.startAnimation(animation)
        }
        binding.light.startAnimation(animation)

        val secondAlphaAnimation =
            AlphaAnimation(1F, 0F).apply {
                duration = 100L
                startOffset = 300L
                fillAfter = true
            }
        view?.startAnimation(secondAlphaAnimation)

        // 400 ms is the 300 ms offset plus the 100 ms duration, so the dialog closes once the root
        // has fully faded.
        view?.postDelayed({ closeDialog() }, 400L)

        return 300L
    }

    private fun startContentTranslateAnimation(translate: Float, duration: Long) {
        val translateAnimator = ValueAnimator.ofFloat(0F, 1F).apply {
            this.duration = duration
            interpolator = OvershootInterpolator(1F)
            start()
            addUpdateListener {
                // The offset shrinks from translate to 0 as the fraction rises; with translate 450
                // and fraction 0.5 it is 225. The overshoot pushes the fraction past 1, so the
                // views briefly pass their final place.
                val currentTranslate = -0f + translate * (1 - animatedFraction)

                allViews?.forEach {
                    it.translationY = currentTranslate
                }
            }
        }
    }

    private fun startContentAlphaAnimation(duration: Long) {
        // The views are made visible only here, and the fade starts from alpha 0, so they do not
        // pop in.
        notIconViews?.forEach {
            it.visibility = View.VISIBLE
        }

        val animation =
            AlphaAnimation(0F, 1F).apply {
                this.duration = duration
            }
        notIconViews?.forEach {
            it.startAnimation(animation)
        }
    }

    /**
     * Posted with START_TRANSLATE_DELAY; it runs the slide and the fade together, both lasting 600
     * ms.
     */
    private class ContentAnimationStarter(
        private val translationY: Float,
        private val fragment: BaseRewardGivenDialogFragment<*>,
    ) : Runnable {
        override fun run() {
            fragment.startContentTranslateAnimation(translationY, TRANSLATE_DURATION)
            fragment.startContentAlphaAnimation(TRANSLATE_DURATION)
        }

    }
}
