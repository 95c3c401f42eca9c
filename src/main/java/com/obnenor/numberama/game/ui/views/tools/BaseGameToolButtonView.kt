/*
 * Builds a game-panel tool button: a container whose inflated layout holds an image button, a name
 * label and a number badge, and which owns tap handling plus the highlight and bounce animations.
 * A subclass supplies the image, name and colour resources and must call initDrawables once its
 * own properties are set; that call installs the state-dependent image and activates the view.
 * Taps reach the container's listener, are debounced, stop any highlight and report whether the
 * tool is enabled. cancelCurrentAnimation and stopHighlight put the button back at rest and drop
 * queued repeats.
 */
package com.obnenor.numberama.game.ui.views.tools

import util.MathUtils

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.StateSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageButton

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import by.kirich1409.viewbindingdelegate.viewBinding

import ui.getDimenPixels

import com.obnenor.numberama.R
import com.obnenor.numberama.databinding.GameToolViewBinding

import logging.Logger

@StabilityInferred(parameters = 0)
abstract class BaseGameToolButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val MIN_TIME_BEFORE_NEXT_CLICK_MS: Long = 1500L
    }

    /**
     * Image for the default state; only initDrawables reads it, so a subclass may back it with a
     * plain field.
     */
    abstract val toolsImageRes: Int

    /**
     * Image shown while the view is disabled or not activated.
     */
    abstract val toolsImageDisabledRes: Int

    abstract val toolsNameRes: Int

    abstract val toolsNameColorRes: Int

    /**
     * Minimum gap in milliseconds between accepted taps; subclasses may override it.
     */
    open val debounceTime: Long = MIN_TIME_BEFORE_NEXT_CLICK_MS

    /**
     * Receives isToolEnabled on each accepted tap, so it is also called while the tool is disabled
     * and must check the flag.
     */
    var onButtonTappedListener: (isEnabled: Boolean) -> Unit = {
        Logger.i("no click listener added")
    }

    /**
     * Starts at zero, so the first tap always passes the debounce check.
     */
    private var lastClickTime: Long = 0L
    private var isToolEnabled = true

    open val baseBinding: GameToolViewBinding by viewBinding(GameToolViewBinding::bind)

    private lateinit var btnDrawable: MaskedStateListDrawable

    private var imageAnimator: ValueAnimator? = null
    private var highlightScaleAnimator: ValueAnimator? = null
    private var highlightTranslateAnimator: ValueAnimator? = null

    /**
     * Negated, so a positive spacing moves the button upward at full offset.
     */
    private val maxTranslateY: Int = -getDimenPixels(R.dimen.spacing_05xs, context)

    /**
     * Carries the delayed repeat highlights; stopHighlight removes every message on it.
     */
    private val repeatHandler = Handler(Looper.getMainLooper())

    init {
        LayoutInflater.from(context).inflate(R.layout.game_tool_view, this)

        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.animator_tools_button)
        // Not clickable, so touches on the image fall through to this container's click listener
        // below.
        baseBinding.toolButton.isClickable = false

        // These abstract getters are called during base construction, before a subclass's own
        // property initializers run, so subclasses must return the name and colour from getters.
        baseBinding.toolsNameView.setText(toolsNameRes)
        // The first matching state wins: not enabled or not activated uses primary_darker,
        // anything else the subclass colour. Views start not activated, so the name stays dark
        // until initDrawables activates the view.
        baseBinding.toolsNameView.setTextColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_activated),
                    StateSet.WILD_CARD,
                ),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.primary_darker),
                    ContextCompat.getColor(context, R.color.primary_darker),
                    ContextCompat.getColor(context, toolsNameColorRes),
                ),
            ),
        )
        // Ignores taps that come sooner than the debounce time after the last accepted one
        setOnClickListener {
            val now = System.currentTimeMillis()
            // With a 1500 ms debounce and a tap accepted at 10,000 ms, a tap at 11,000 is ignored
            // and one at 11,600 is accepted.
            if (now - lastClickTime > debounceTime) {
                lastClickTime = now
                stopHighlight()
                // setEnabled below never calls the superclass, so the container stays clickable
                // when the tool is disabled and this receives false.
                onButtonTappedListener(isToolEnabled)
            }
        }
    }

    /**
     * Must run after the subclass has set toolsImageRes and toolsImageDisabledRes, which is why
     * this class's init does not call it.
     */
    fun initDrawables() {
        val imageA = BitmapFactory.decodeResource(context.resources, toolsImageRes)
        val imageB = BitmapFactory.decodeResource(context.resources, toolsImageDisabledRes)

        val w = resources.getDimensionPixelSize(R.dimen.game_panel_tool_image_width)
        val h = resources.getDimensionPixelSize(R.dimen.game_panel_tool_image_height)

        // Throws if the mask drawable cannot be loaded.
        val maskMatrix = ContextCompat.getDrawable(context, R.drawable.tools_box_mask)!!
        val mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            .also { maskMatrix.setBounds(0, 0, w, h); maskMatrix.draw(Canvas(it)) }

        Logger.log("mask size = ${mask.width}, ${mask.height}")

        // States mirror the name colour list: the disabled image for not enabled or not activated,
        // the normal image for anything else.
        btnDrawable = MaskedStateListDrawable()
        btnDrawable.addState(
            intArrayOf(-android.R.attr.state_enabled),
            BitmapDrawable(resources, imageB),
        )
        btnDrawable.addState(
            intArrayOf(-android.R.attr.state_activated),
            BitmapDrawable(resources, imageB),
        )
        btnDrawable.addState(
            StateSet.WILD_CARD,
            BitmapDrawable(resources, imageA),
        )

        baseBinding.toolButton.background = btnDrawable
        // Activating selects the normal image and the subclass name colour.
        isActivated = true
    }

    /**
     * Resets scale and translation first, so the button is at rest even when no animator was
     * running.
     */
    private fun cancelCurrentAnimation() {
        baseBinding.toolButton.scaleX = 1f
        baseBinding.toolButton.scaleY = 1f
        baseBinding.toolButton.translationY = 0f
        highlightScaleAnimator?.cancel()
        highlightTranslateAnimator?.cancel()
    }

    fun animateBadgeBounce() {
        // Pivot at the right edge, so the badge grows and shrinks toward its left.
        baseBinding.toolNumberView.pivotX = baseBinding.toolNumberView.width.toFloat()
        val scaleUpAnimator = ValueAnimator.ofFloat(0f, 1f)
        scaleUpAnimator.duration = 950
        scaleUpAnimator.addUpdateListener {
            // The blend factor rises from 0 to 1 over the first quarter, holds 1 through the
            // middle half and falls back over the last quarter; at fraction 0.9 it is (1 - 0.9) *
            // 4 = 0.4.
            val scale = MathUtils.lerp(
                1.4f,
                1.0f,
                when {
                    it.animatedFraction < 0.25f -> it.animatedFraction * 4
                    it.animatedFraction < 0.75f -> 1.0f
                    else -> (1.0f - it.animatedFraction) * 4
                },
                1.0f,
            )
            baseBinding.toolNumberView.scaleX = scale
            baseBinding.toolNumberView.scaleY = scale
        }
        scaleUpAnimator.start()
    }

    fun animateImageBounce() {
        // Returns while a previous bounce is still running, so rapid calls do not stack.
        if (imageAnimator?.isRunning == true) return
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 100
        animator.addUpdateListener {
            // Triangle shape: progress * 2 climbs from 0 to 1 at the midpoint and back to 0, so
            // fraction 0.75 gives 0.5.
            val progress =
                if (it.animatedFraction < 0.5f) it.animatedFraction else 1f - it.animatedFraction
            val scale = MathUtils.lerp(
                1.1f,
                1.0f,
                progress * 2,
                1.0f,
            )
            baseBinding.toolButton.scaleX = scale
            baseBinding.toolButton.scaleY = scale
        }
        animator.start()
        imageAnimator = animator
    }

    val toolButton: ImageButton
        get() = baseBinding.toolButton

    fun highlight(
        repeat: Boolean = false,
        repeatDelay: Long = 2000L,
        onFinish: () -> Unit = {},
    ) {
        // Clearing queued repeats first keeps at most one repeat pending, even when highlight is
        // called again from outside.
        stopHighlight()
        cancelCurrentAnimation()

        val scaleUpAnimator = ValueAnimator.ofFloat(1f)

        scaleUpAnimator.interpolator = AccelerateDecelerateInterpolator()
        scaleUpAnimator.duration = 750
        scaleUpAnimator.addUpdateListener {
            // The triangle is halved, so scale stays between 1 and 1.25: value 0.5 peaks at 1.25,
            // value 0.8 gives 1 + 0.2 / 2 = 1.1.
            val scale = 1 + (it.animatedValue as Float)
                .let { fraction ->
                    if (fraction < 0.5f) fraction
                    else 1 - fraction
                } / 2
            baseBinding.toolButton.scaleX = scale
            baseBinding.toolButton.scaleY = scale
        }
        scaleUpAnimator.start()

        highlightScaleAnimator = scaleUpAnimator

        val translateAnimator = ValueAnimator.ofFloat(1f)

        translateAnimator.interpolator = PeakInterpolator()
        translateAnimator.duration = 1000
        translateAnimator.addUpdateListener {
            val offset = (it.animatedValue as Float) * maxTranslateY
            baseBinding.toolButton.translationY = offset
        }

        translateAnimator.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Cancelling an animator also calls onAnimationEnd, so onFinish runs when the
                // highlight is stopped or replaced too.
                override fun onAnimationEnd(animation: Animator) {
                    onFinish()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            },
        )

        // The delay counts from the start of this highlight; a delay under 1000 ms cancels the
        // translation before it ends.
        if (repeat) {
            // Repeated highlights run with the default finish callback
            repeatHandler.postDelayed(
                { highlight(repeat, repeatDelay) },
                repeatDelay,
            )
        }

        translateAnimator.start()

        highlightTranslateAnimator = translateAnimator
    }

    /**
     * Drops queued repeats so the main-thread handler does not restart a highlight on a detached
     * view.
     */
    override fun onDetachedFromWindow() {
        stopHighlight()
        cancelCurrentAnimation()
        super.onDetachedFromWindow()
    }

    fun setBadgeViewVisibility(isVisible: Boolean) {
        baseBinding.toolNumberView.visibility = if (isVisible) {
            VISIBLE
        } else {
            GONE
        }
    }

    fun setButtonProgress(progress: Float) {
        baseBinding.toolNumberView.progress = progress
    }

    /**
     * Only the children change state, and isToolEnabled keeps the value for taps; the container
     * itself keeps its enabled state.
     */
    override fun setEnabled(isEnabled: Boolean) {
        isToolEnabled = isEnabled

        baseBinding.toolButton.isEnabled = isEnabled
        baseBinding.toolsNameView.isEnabled = isEnabled
        baseBinding.toolNumberView.isEnabled = isEnabled
    }

    /**
     * null hides the badge and clears its text, 0 shows "+", and any other number shows its
     * digits, so 3 shows "3".
     */
    fun setupToolNumberView(number: Int?) {
        setBadgeViewVisibility(number != null)

        val text = when {
            number == null -> null
            number == 0 -> "+"
            else -> number.toString()
        }

        baseBinding.toolNumberView.text = text
    }

    /**
     * Runs on every accepted tap and at the start of each highlight.
     */
    fun stopHighlight() {
        cancelCurrentAnimation()
        repeatHandler.removeCallbacksAndMessages(null)
    }
}
