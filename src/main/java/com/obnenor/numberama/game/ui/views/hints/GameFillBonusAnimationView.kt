/*
 * Plays a reward overlay inside a ConstraintLayout. A central picture, chosen from the granted
 * booster counts, pulses over a slowly rotating light. After 500 ms, one falling animator per
 * non-zero booster group moves small icons from the picture's centre toward that group's target
 * point. Each public start method first cancels whatever is still running, resets the picture, and
 * starts the pulse and light animations before posting the delayed fall. The group with the
 * largest count is dominant: its last item is the central picture itself, which travels toward
 * that group's target and is hidden when its animator ends or is cancelled. Icon positions go to
 * the rewards-falling view each frame, and HintListener callbacks report each arrival, each
 * group's end and the end of the whole set.
 */
package com.obnenor.numberama.game.ui.views.hints

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.RotateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.shop.RewardType
import com.obnenor.numberama.R
import com.obnenor.numberama.databinding.GameHintRewardAnimationOverlayBinding
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import logging.Logger

class GameFillBonusAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Outside edit mode the binding is resolved lazily on first access, which in this class always
     * happens after the init block has inflated the overlay layout into this view; in edit mode an
     * eager binding on this view is used instead.
     */
    private val binding: GameHintRewardAnimationOverlayBinding by if (isInEditMode) {
        EagerViewBindingProperty<GameFillBonusAnimationView, GameHintRewardAnimationOverlayBinding>(GameHintRewardAnimationOverlayBinding.bind(this))
    } else {
        LazyViewBindingProperty<GameFillBonusAnimationView, GameHintRewardAnimationOverlayBinding>(emptyVbCallback()) { viewGroup: ViewGroup ->
            GameHintRewardAnimationOverlayBinding.bind(viewGroup)
        }
    }

    /**
     * Handles to the running animations and the posted delayed start, kept so cancelAllAnimations
     * can stop them before a new run or on detach; the scale and rotation handles reset themselves
     * to null when their animations finish.
     */
    private var scaleAnimation: Animator? = null
    private var rotateAnimation: Animation? = null
    private var fallingAnimationsSet: AnimatorSet? = null
    private var pendingRewardsStart: Runnable? = null

    init {
        // Inflates the overlay with this view as parent, so the layout's children become children
        // of this ConstraintLayout and the binding can find them.
        LayoutInflater.from(context).inflate(R.layout.game_hint_reward_animation_overlay, this)
    }

    /**
     * Applies the same change to the reward picture and its light image, so both scale and fade
     * together.
     */
    private fun applyOnImageGroup(action: (View) -> Unit) {
        action.invoke(binding.rewardGivenAnimationImage)
        action.invoke(binding.animationImageLight)
    }

    /**
     * Listeners are removed from the scale animator and the falling set before cancelling, so
     * cancelling neither clears the scale field nor reports onAllRewardsAnimationEnd; the
     * per-group listeners live on the child animators and are not removed here. The pending
     * runnable is taken off the picture's queue so a previously posted fall start does not fire
     * later.
     */
    private fun cancelAllAnimations() {
        scaleAnimation?.removeAllListeners()
        scaleAnimation?.cancel()
        rotateAnimation?.cancel()
        fallingAnimationsSet?.removeAllListeners()
        fallingAnimationsSet?.cancel()
        pendingRewardsStart?.let { binding.rewardGivenAnimationImage.removeCallbacks(it) }

        // The small icons are drawn by a separate view with its own animations, so they are
        // cancelled there as well.
        binding.smallRewardsFallingView.cancelAllAnimations()
    }

    /**
     * Builds, without starting, a linear 0..1 animator for one booster group: items leave the
     * start point one after another, distanceBetween ms apart, each falling for durationOneSmall
     * ms, and each frame the positions of all items in flight are computed through the x and y
     * lambdas and passed to updatePositions. When isDominant, the last item moves the central
     * picture instead of drawing a small icon, and its arrival is not reported through
     * onReachedBottom.
     */
    @Suppress("LongMethod")
    private fun fallingRewardsAnimator(
        startDelay: Long = 0L,
        count: Int,
        isDominant: Boolean,
        offsetX: Int,
        offsetY: Int,
        updatePositions: (GameRewardsFallingView?, List<RewardFallingPosition>) -> Unit,
        xForIndexFraction: (index: Int, fraction: Float) -> Float,
        yForIndexFraction: (index: Int, fraction: Float) -> Float,
        onReachedBottom: () -> Unit,
        onEnd: () -> Unit
    ): Animator {
        // Clamps the item count to 1..15, so 40 granted hints animate as 15 icons and the timing
        // below stays within its ranges.
        val animationsCount = count.coerceAtMost(MAX_REWARDS).coerceAtLeast(MIN_REWARDS)
        val durationOneSmall =
            getAnimationParam(FALL_REWARD_DURATION_MAX, FALL_REWARD_DURATION_MIN, animationsCount)
        // Fewer items fall slower and further apart; for 8 items the per-item duration is 800 ms
        // and the spacing 160 ms.
        val distanceBetween = getAnimationParam(
            FALL_REWARD_DISTANCE_BETWEEN_MAX_MS,
            FALL_REWARD_DISTANCE_BETWEEN_MIN_MS,
            animationsCount
        )

        // Total length is the last item's start plus one fall: 800 + 160 * 7 = 1920 ms for 8
        // items, 1000 ms for one item, 600 + 120 * 14 = 2280 ms for 15.
        val durationTotal = durationOneSmall + distanceBetween * (animationsCount - 1)
        // Highest item index already reported as arrived; starting at -1 lets index 0 fire, and a
        // frame reports only when its computed index exceeds this, so each index is reported at
        // most once and a frame that advances several indices makes a single call.
        var lastPositionReachedBottom = -1
        // One list reused across frames: it is cleared at the start of every frame, so
        // updatePositions receives the same instance each time and must not keep it beyond the
        // call.
        val allRewardsFallingAnimationsList = mutableListOf<RewardFallingPosition>()
        val fallingAnimationRewardsAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationTotal.roundToLong()
            interpolator = LinearInterpolator()
            this.startDelay = startDelay
            addListener(object : AnimatorListenerAdapter() {
                // Runs the group's end callback, then hides the central picture if this group
                // carried it, since its last move leaves it at a fraction just below 1 rather than
                // fully gone.
                override fun onAnimationEnd(animator: Animator) {
                    onEnd()
                    if (isDominant) {
                        binding.smallHintsAnimationMainImageContainer.isInvisible = true
                    }
                }
                // On cancel the group callback is not called from here, but the dominant group's
                // central picture is still hidden.
                override fun onAnimationCancel(animator: Animator) {
                    if (isDominant) {
                        binding.smallHintsAnimationMainImageContainer.isInvisible = true
                    }
                }
            })
            addUpdateListener {
                // Elapsed time in ms, recovered from the linear fraction.
                val currentTime = animatedFraction * durationTotal
                val currentRewardBottomIndex =
                    ((currentTime - durationOneSmall).roundToInt()) / distanceBetween.roundToInt()
                if (currentRewardBottomIndex >= 0 && currentRewardBottomIndex > lastPositionReachedBottom) {
                    // For the dominant group the last index is the central picture, whose arrival
                    // is not reported.
                    if (currentRewardBottomIndex < animationsCount - 1 || !isDominant) {
                        lastPositionReachedBottom = currentRewardBottomIndex
                        onReachedBottom()
                    }
                }
                allRewardsFallingAnimationsList.clear()

                // Each item is drawn only between its own start time and that start plus its
                // duration, so items not yet started or already landed are left out of this
                // frame's list.
                for (i in 0 until animationsCount) {
                    val isMainImageAnimation = i == animationsCount - 1 && isDominant
                    // The central picture starts two spacings before an ordinary last item and
                    // travels one spacing longer: with 8 items it moves from 800 ms to 1760 ms
                    // while the group ends at 1920 ms. With a single dominant item the start is
                    // -400 ms, so the picture is already 400 of its 1200 ms along when the
                    // animator begins.
                    val startTime = if (isMainImageAnimation) {
                        ((i) * distanceBetween) - (2 * distanceBetween)
                    } else {
                        (i) * distanceBetween
                    }
                    val durationCurrent = if (isMainImageAnimation) {
                        durationOneSmall + distanceBetween
                    } else {
                        durationOneSmall
                    }
                    // Strict bounds mean neither fraction 0 nor fraction 1 is ever used for an
                    // item.
                    if (currentTime > startTime && currentTime < startTime + durationCurrent) {
                        val fraction = (currentTime - startTime) / durationCurrent
                        // The central picture is moved directly on its view rather than added to
                        // the icon list.
                        if (isMainImageAnimation) {
                            moveMainImage(fraction, offsetY, offsetX)
                            continue
                        }
                        // Icons shrink and fade toward the end of their fall: at fraction 0.5 the
                        // scale is 1 - 0.8 * 0.0625 = 0.95 and alpha 1 - 0.8 * 0.125 = 0.9, and
                        // both approach 0.2 at fraction 1.
                        allRewardsFallingAnimationsList.add(
                            RewardFallingPosition(
                                x = xForIndexFraction(i, fraction),
                                y = yForIndexFraction(i, fraction),
                                scale = 1 - 0.8f * fraction.pow(4),
                                alpha = 1 - 0.8f * fraction.pow(3)
                            )
                        )
                    }
                }
                // Called every frame even with an empty list, so the falling view also learns when
                // no icons of this group remain in flight.
                updatePositions(binding.smallRewardsFallingView, allRewardsFallingAnimationsList)
            }
        }
        return fallingAnimationRewardsAnimator
    }

    /**
     * Maps the count linearly onto maxParam..minParam: one item gets maxParam, 15 or more get
     * minParam. For 8 items the weight is (15 - 8) / 14 = 0.5, giving 0.5 * (1000 - 600) + 600 =
     * 800 ms for the fall and 0.5 * (200 - 120) + 120 = 160 ms for the spacing.
     */
    private fun getAnimationParam(maxParam: Float, minParam: Float, animationsCount: Int): Float {
        return if (animationsCount > 1) {
            if (animationsCount < MAX_REWARDS) {
                ((MAX_REWARDS - animationsCount).toFloat() / (MAX_REWARDS - 1)
                        * (maxParam - minParam)) + minParam
            } else {
                minParam
            }
        } else {
            maxParam
        }
    }

    // easing with a short backward jump at the start before moving to the target
    private fun shiftInterpolateWithJumpAtStart(f: Float): Float {
        // The cubic c3 * t^3 - c1 * t^2 is 0 at t = 0 and 1 at t = 1 but negative in between,
        // about -0.088 at t = 0.5, which briefly pulls the picture against its vertical offset.
        val c1 = 1.70158
        val c3 = c1 + 1
        val t = f.toDouble()
        return (c3 * t * t * t - c1 * t * t).toFloat()
    }

    /**
     * Per-item bend weights for the curved paths, repeating every 6 items and alternating in sign;
     * callers use only their absolute value, and the indices they pass are never negative, so the
     * else branch is not reached from them.
     */
    @Suppress("MagicNumber")
    internal fun getXForMiddleView(index: Int): Float = when (index % 6) {
        0 -> -0.6f
        1 -> 0.55f
        2 -> -0.25f
        3 -> 0.3f
        4 -> -0.15f
        5 -> 0.12f
        else -> 0f
    }

    /**
     * Second weight table of the same shape, used for undos on both axes and for the x coordinate
     * of swap and add-number icons.
     */
    @Suppress("MagicNumber")
    internal fun getXForSideView(index: Int): Float = when (index % 6) {
        0 -> -0.16f
        1 -> 0.14f
        2 -> -0.08f
        3 -> 0.23f
        4 -> -0.24f
        5 -> 0.08f
        else -> 0f
    }

    /**
     * Moves the central container toward the dominant group's target, x linearly and y through the
     * jump-at-start easing, while picture and light shrink toward 30% and fade cubically; at
     * fraction 0.5 both are at scale 0.65 and alpha 0.875.
     */
    private fun moveMainImage(fraction: Float, offsetY: Int, offsetX: Int) {
        binding.smallHintsAnimationMainImageContainer.translationX = fraction * offsetX
        binding.smallHintsAnimationMainImageContainer.translationY =
            shiftInterpolateWithJumpAtStart(fraction) * offsetY
        applyOnImageGroup {
            it.scaleX = 1f - fraction * 0.7f
            it.scaleY = 1f - fraction * 0.7f
            it.alpha = 1f - fraction.pow(3)
        }
    }

    /**
     * Picks the central picture from which arguments are non-null, in order: no-ads combined with
     * hints, undos, bombs or swaps wins first, then three-tool sets, pairs and single tools, so
     * hints 5, bombs 2 and undos null selects HINTS_BOMBS, and undos with swaps alone selects
     * UNDOS. Add-numbers counts only when those four are null and wins over plain no-ads; all-null
     * without noAds logs an error and falls back to the hints picture.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun setMainImage(
        hints: Int?,
        undos: Int?,
        bombs: Int?,
        swaps: Int?,
        addNumbers: Int?,
        noAds: Boolean
    ) {
        val rewardType = when {
            noAds && (hints != null || undos != null || bombs != null || swaps != null) -> RewardType.NO_ADS_MIX
            hints != null && undos != null && bombs != null -> RewardType.HINTS_UNDOS_BOMBS
            hints != null && swaps != null && bombs != null -> RewardType.HINTS_SWAPS_BOMBS
            hints != null && undos != null -> RewardType.HINTS_UNDOS
            hints != null && bombs != null -> RewardType.HINTS_BOMBS
            hints != null && swaps != null -> RewardType.HINTS_SWAPS
            undos != null && bombs != null -> RewardType.UNDOS_BOMBS
            swaps != null && bombs != null -> RewardType.SWAPS_BOMBS
            hints != null -> RewardType.HINTS
            undos != null -> RewardType.UNDOS
            bombs != null -> RewardType.BOMBS
            swaps != null -> RewardType.SWAPS
            addNumbers != null -> RewardType.ADD_NUMBERS
            noAds -> RewardType.NO_ADS
            else -> {
                Logger.error("wrong tool reward type")
                RewardType.HINTS
            }
        }
        binding.rewardGivenAnimationImage.setImageResource(
            when (rewardType) {
                RewardType.HINTS_UNDOS_BOMBS -> R.drawable.identify_independent_objects_hints_bombs_undos
                RewardType.HINTS_SWAPS_BOMBS -> R.drawable.identify_independent_objects_swaps_hints_bombs
                RewardType.HINTS_BOMBS -> R.drawable.identify_independent_objects_hints_bombs
                RewardType.HINTS_SWAPS -> R.drawable.identify_independent_objects_hints_swaps
                RewardType.HINTS_UNDOS -> R.drawable.identify_independent_objects_hints_undos
                RewardType.HINTS -> R.drawable.identify_independent_objects_hint_single
                RewardType.BOMBS -> R.drawable.radio_selected
                RewardType.UNDOS -> R.drawable.booster_undo
                RewardType.SWAPS -> {
                    Logger.error("wrong tool reward getting big pic")
                    0
                }
                RewardType.ADD_NUMBERS -> R.drawable.identify_independent_objects_add_nums_single_red
                RewardType.UNDOS_BOMBS -> R.drawable.game_hint_reward_undos_bombs
                RewardType.SWAPS_BOMBS -> R.drawable.shop_swap_undo_bombs
                RewardType.NO_ADS_MIX,
                RewardType.NO_ADS -> R.drawable.robot_balloon_max
            }
        )
    }

    /**
     * Optionally pins the picture's top to the parent's top with point.y as margin (point.x is not
     * used), then restores the container's visibility, translation, scale and alpha, which a
     * previous run leaves moved, shrunk, faded or hidden.
     */
    private fun setupInitAttrs(point: Point? = null) {
        point?.let {
            val set = ConstraintSet()
            // Cloning the current constraints means only this one connection changes when applied
            // back; the cast requires the binding root to be a ConstraintLayout.
            set.clone(binding.root as ConstraintLayout)
            set.connect(
                binding.rewardGivenAnimationImage.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                point.y
            )
            set.applyTo(binding.root as ConstraintLayout)
        }
        binding.smallHintsAnimationMainImageContainer.isVisible = true
        binding.smallHintsAnimationMainImageContainer.translationY = 0f
        binding.smallHintsAnimationMainImageContainer.translationX = 0f
        applyOnImageGroup{
            it.scaleX = 1f
            it.scaleY = 1f
            it.alpha = 1f
        }
    }

    /**
     * Starts one falling animator per group with a positive count, all together in one AnimatorSet
     * whose end reports onAllRewardsAnimationEnd. It reads this view's width and child bounds, so
     * it relies on layout having happened by the time the delayed post runs.
     */
    @Suppress("LongParameterList")
    private fun startAnimatingRewards(
        hintsCount: Int,
        undosCount: Int,
        bombsCount: Int,
        swapsCount: Int,
        addNumbersCount: Int,
        undoViewMidPointInScreenPixels: Point,
        hintsViewMidPointInScreenPixels: Point,
        bombsStartViewMidPointInScreenPixels: Point,
        swapStartViewMidPointInScreenPixels: Point,
        addNumbersStartViewMidPointInScreenPixels: Point,
        variant: Int,
        callback: HintListener
    ) {

        // The start point has x at the middle of this view and y at the picture's vertical centre
        // shifted down by the container's top, since (top + 2 * containerTop + bottom) / 2 equals
        // (top + bottom) / 2 + containerTop.
        val verticalMainImageContainerCorrection = binding.smallHintsAnimationMainImageContainer.top
        val startPointX = width / 2
        val startPointY =
            (binding.rewardGivenAnimationImage.top + verticalMainImageContainerCorrection * 2 + binding.rewardGivenAnimationImage.bottom) / 2
        // Offsets from the start point to each target; the dominant group's pair becomes the
        // central picture's full translation.
        val startToUndoDeltaX = undoViewMidPointInScreenPixels.x - startPointX
        val startToUndoDeltaY = undoViewMidPointInScreenPixels.y - startPointY
        val startToHintsDeltaX = hintsViewMidPointInScreenPixels.x - startPointX
        val startToHintsDeltaY = hintsViewMidPointInScreenPixels.y - startPointY
        val startToBombsDeltaX = bombsStartViewMidPointInScreenPixels.x - startPointX
        val startToBombsDeltaY = bombsStartViewMidPointInScreenPixels.y - startPointY
        val startToSwapsDeltaX = swapStartViewMidPointInScreenPixels.x - startPointX
        val startToSwapsDeltaY = swapStartViewMidPointInScreenPixels.y - startPointY
        val startToAddNumDeltaX = addNumbersStartViewMidPointInScreenPixels.x - startPointX
        val startToAddNumDeltaY = addNumbersStartViewMidPointInScreenPixels.y - startPointY

        // The group with the largest count becomes dominant; ties go to hints, then bombs, swaps
        // and add-numbers, and undos win only when strictly larger than every other count. Hints 3
        // with bombs 3 selects HINT, while undos 5 with all others 2 selects UNDO.
        val biggestItemShown: BoosterType = when {
            hintsCount >= undosCount && hintsCount >= bombsCount && hintsCount >= swapsCount && hintsCount >= addNumbersCount -> BoosterType.HINT
            bombsCount >= undosCount && bombsCount >= hintsCount && bombsCount >= swapsCount && bombsCount >= addNumbersCount -> BoosterType.BOMB
            swapsCount >= bombsCount && swapsCount >= hintsCount && swapsCount >= undosCount && swapsCount >= addNumbersCount -> BoosterType.SWAP
            addNumbersCount >= swapsCount && addNumbersCount >= hintsCount && addNumbersCount >= undosCount && addNumbersCount >= bombsCount -> BoosterType.ADD_NUMBERS
            else -> BoosterType.UNDO
        }

        // A group with a count of zero adds no animator here and so produces no callbacks.
        val rewardsFallingAnimatorsList = mutableListOf<Animator>()

        // animations from start to each final point

        if (hintsCount > 0) {
            rewardsFallingAnimatorsList.add(
                fallingRewardsAnimator(
                    count = hintsCount,
                    isDominant = biggestItemShown == BoosterType.HINT,
                    offsetX = startToHintsDeltaX,
                    offsetY = startToHintsDeltaY,
                    updatePositions = { grfv, list -> grfv?.updateHintPositions(list) },
                    xForIndexFraction = { index, fraction ->
                        val k = if (variant == 1)  {
                            // In variant 1 the x factor is 1 + (fraction - 1) * fraction *
                            // |weight|, which is 1 at both ends, so x starts and ends on the
                            // target's x and bows back toward the start in between; with weight
                            // 0.6 at fraction 0.5 it is 0.85.
                            val lowK = 1f
                            val highK = fraction
                            val coef = getXForMiddleView(index)
                            val modCoeff = abs(coef)
                            (lowK + (highK - lowK) * fraction * modCoeff)
                        } else {
                            // Other variants move x straight from the start point to the target.
                            fraction
                        }
                        val targetX = hintsViewMidPointInScreenPixels.x
                        (targetX - startPointX) * k + startPointX
                    },
                    yForIndexFraction = { index, fraction ->
                        val k = if (variant == 1)  {
                            // Variant 1 moves y along fraction^1.5, slow at first and faster near
                            // the target; other variants put the bowed factor on y instead, so y
                            // starts and ends on the target's y.
                            fraction.pow(1.5f)
                        } else {
                            val lowK = 1f
                            val highK = fraction
                            val coef = getXForMiddleView(index)
                            val modCoeff = abs(coef)
                            (lowK + (highK - lowK) * fraction * modCoeff)
                        }
                        val targetY = hintsViewMidPointInScreenPixels.y
                        (targetY - startPointY) * k + startPointY
                    },
                    onReachedBottom = { callback.onHintReachedBottom() },
                    onEnd = { callback.onHintsAnimationEnd() }
                )
            )
        }

        // Undos use the second weight table on both axes and a steeper fraction^2 vertical curve
        // in variant 1.
        if (undosCount > 0) {
            rewardsFallingAnimatorsList.add(
                fallingRewardsAnimator(
                    count = undosCount,
                    isDominant = biggestItemShown == BoosterType.UNDO,
                    offsetX = startToUndoDeltaX,
                    offsetY = startToUndoDeltaY,
                    updatePositions = { grfv, list -> grfv?.updateUndosPositions(list) },
                    xForIndexFraction = { index, fraction ->
                        val k = if (variant == 1) {
                            val lowK = 1f
                            val highK = fraction
                            val coef = getXForSideView(index)
                            val modCoeff = abs(coef)
                            (lowK + (highK - lowK) * fraction * modCoeff)
                        } else {
                            fraction
                        }
                        val targetX = undoViewMidPointInScreenPixels.x
                        (targetX - startPointX) * k + startPointX },
                    yForIndexFraction = { index, fraction ->
                        val k = if (variant == 1) {
                            fraction.pow(2f)
                        } else {
                            val lowK = 1f
                            val highK = fraction
                            val coef = getXForSideView(index)
                            val modCoeff = abs(coef)
                            (lowK + (highK - lowK) * fraction * modCoeff)
                        }
                        val targetY = undoViewMidPointInScreenPixels.y
                        (targetY - startPointY) * k + startPointY
                    },
                    onReachedBottom = { callback.onUndoReachedBottom() },
                    onEnd = { callback.onUndosAnimationEnd() }
                )
            )
        }

        // Bombs follow the same paths as hints, with the first weight table on both axes.
        if (bombsCount > 0) {
            rewardsFallingAnimatorsList.add(
                fallingRewardsAnimator(
                    count = bombsCount,
                    isDominant = biggestItemShown == BoosterType.BOMB,
                    offsetX = startToBombsDeltaX,
                    offsetY = startToBombsDeltaY,
                    updatePositions = { grfv, list -> grfv?.updateBombsPositions(list) },
                    xForIndexFraction = { index, fraction ->
                        val k = if (variant == 1) {
                            val lowK = 1f
                            val highK = fraction
                            val coef = getXForMiddleView(index)
                            val modCoeff = abs(coef)
                            (lowK + (highK - lowK) * fraction * modCoeff)
                        } else {
                            fraction
                        }
                        val targetX = bombsStartViewMidPointInScreenPixels.x
                        (targetX - startPointX) * k + startPointX },
                    yForIndexFraction = { index, fraction ->
                        val k = if (variant == 1) {
                            fraction.pow(1.5f)
                        } else {
                            val lowK = 1f
                            val highK = fraction
                            val coef = getXForMiddleView(index)
                            val modCoeff = abs(coef)
                            (lowK + (highK - lowK) * fraction * modCoeff)
                        }
                        val targetY = bombsStartViewMidPointInScreenPixels.y
                        (targetY - startPointY) * k + startPointY
                    },
                    onReachedBottom = { callback.onBombReachedBottom() },
                    onEnd = { callback.onBombsAnimationEnd() }
                )
            )
        }

        // Swaps take x weights from the second table and y weights from the first.
        if (swapsCount > 0) {
            rewardsFallingAnimatorsList.add(
                fallingRewardsAnimator(
                    count = swapsCount,
                    isDominant = biggestItemShown == BoosterType.SWAP,
                    offsetX = startToSwapsDeltaX,
                    offsetY = startToSwapsDeltaY,
                    updatePositions = { grfv, list -> grfv?.updateSwapsPositions(list) },
                    xForIndexFraction = { index, fraction ->
                        val k = if (variant == 1) {
                            val lowK = 1f
                            val highK = fraction
                            val coef = getXForSideView(index)
                            val modCoeff = abs(coef)
                            (lowK + (highK - lowK) * fraction * modCoeff)
                        } else {
                            fraction
                        }
                        val targetX = swapStartViewMidPointInScreenPixels.x
                        (targetX - startPointX) * k + startPointX },
                    yForIndexFraction = { index, fraction ->
                        val k = if (variant == 1) {
                            fraction.pow(1.5f)
                        } else {
                            val lowK = 1f
                            val highK = fraction
                            val coef = getXForMiddleView(index)
                            val modCoeff = abs(coef)
                            (lowK + (highK - lowK) * fraction * modCoeff)
                        }
                        val targetY = swapStartViewMidPointInScreenPixels.y
                        (targetY - startPointY) * k + startPointY
                    },
                    onReachedBottom = { callback.onSwapReachedBottom() },
                    onEnd = { callback.onSwapsAnimationEnd() }
                )
            )
        }

        // Add-number icons use the same tables and curves as swaps.
        if (addNumbersCount > 0) {
            rewardsFallingAnimatorsList.add(
                fallingRewardsAnimator(
                    count = addNumbersCount,
                    isDominant = biggestItemShown == BoosterType.ADD_NUMBERS,
                    offsetX = startToAddNumDeltaX,
                    offsetY = startToAddNumDeltaY,
                    updatePositions = { grfv, list -> grfv?.updateAddNumbersPositions(list) },
                    xForIndexFraction = { index, fraction ->
                        val k = if (variant == 1) {
                            val lowK = 1f
                            val highK = fraction
                            val coef = getXForSideView(index)
                            val modCoeff = abs(coef)
                            (lowK + (highK - lowK) * fraction * modCoeff)
                        } else {
                            fraction
                        }
                        val targetX = addNumbersStartViewMidPointInScreenPixels.x
                        (targetX - startPointX) * k + startPointX },
                    yForIndexFraction = { index, fraction ->
                        val k = if (variant == 1) {
                            fraction.pow(1.5f)
                        } else {
                            val lowK = 1f
                            val highK = fraction
                            val coef = getXForMiddleView(index)
                            val modCoeff = abs(coef)
                            (lowK + (highK - lowK) * fraction * modCoeff)
                        }
                        val targetY = addNumbersStartViewMidPointInScreenPixels.y
                        (targetY - startPointY) * k + startPointY
                    },
                    onReachedBottom = {
                        callback.onAddNumberReachedBottom()
                    },
                    onEnd = { callback.onAddNumbersAnimationEnd() }
                )
            )
        }

        // The set's end listener fires once after every group animator has finished, and
        // cancelAllAnimations removes it before cancelling.
        val rewardsFallingAnimators = AnimatorSet().apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    callback.onAllRewardsAnimationEnd()
                }
            })
        }
        // Stored before starting so a cancel during the run can reach the set.
        fallingAnimationsSet = rewardsFallingAnimators
        // Every group starts at the same moment; their relative timing comes only from each
        // animator's own duration, since no start delay is passed.
        rewardsFallingAnimators.playTogether(rewardsFallingAnimatorsList)
        fallingAnimationsSet?.start()
    }

    /**
     * Turns the light image a quarter turn about its own centre over the given duration.
     */
    private fun startLightsRotation(durationMillis: Long) {
        // rotation of light circle behind image
        rotateAnimation = RotateAnimation(
            0f,
            90f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            // Keeps the final 90-degree angle after the animation ends instead of snapping back.
            fillAfter = true
        }
        rotateAnimation?.duration = durationMillis

        rotateAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                // Drops the handle once finished so cancelAllAnimations has nothing left to
                // cancel.
                rotateAnimation = null
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })

        rotateAnimation?.let { binding.animationImageLight.startAnimation(it) }
    }

    private fun startScaleMainImageAnimation(duration: Long) {
        // scale animation of image: shrinks slightly and grows back with an overshoot
        scaleAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            // Tension 3 makes the animated value run past 1 before settling back to it.
            interpolator = OvershootInterpolator(3f)
            this.duration = duration
            addUpdateListener { va ->
                val fraction = va.animatedValue as Float
                // Values 0 and 1 map to scale 1.0 and 0.5 maps to 0.9; because the overshooting
                // value peaks at 1.25 halfway through the time, the picture reaches 0.9 + 0.75 *
                // 0.2 = 1.05 before settling at 1.0.
                val scale = if (fraction < 0.5f) {
                    BIG_HINT_JUMP_SMALL_SCALE + (0.5f - fraction) * (1f - BIG_HINT_JUMP_SMALL_SCALE) * 2
                } else {
                    BIG_HINT_JUMP_SMALL_SCALE + (fraction - 0.5f) * (1f - BIG_HINT_JUMP_SMALL_SCALE) * 2
                }
                applyOnImageGroup {
                    it.scaleX = scale
                    it.scaleY = scale
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Clears the handle on both end and cancel so a finished animator is not kept.
                    scaleAnimation = null
                }

                override fun onAnimationCancel(animation: Animator) {
                    scaleAnimation = null
                }
            })
            start()
        }
    }

    /**
     * Entry for a granted reward: stops the previous run, picks and resets the central picture,
     * starts the 500 ms pulse and 3000 ms light rotation, then starts the falling groups after 500
     * ms. A null count becomes 0 and so gets no animator; initMarginTopRefillAnimation, when
     * given, repositions the picture first.
     */
    @Suppress("LongParameterList")
    fun startAnimation(
        hints: Int?,
        undos: Int?,
        bombs: Int?,
        swaps: Int?,
        addNumbers: Int?,
        noAds: Boolean,
        undoMid: Point,
        hintsMid: Point,
        bombsMid: Point,
        swapsMid: Point,
        addNumbersMid: Point,
        variant: Int,
        callback: HintListener,
        initMarginTopRefillAnimation: Point? = null
    ) {

        cancelAllAnimations()
        setMainImage(
            hints = hints,
            undos = undos,
            bombs = bombs,
            swaps = swaps,
            addNumbers = addNumbers,
            noAds = noAds
        )
        setupInitAttrs(
            point = initMarginTopRefillAnimation
        )
        startScaleMainImageAnimation(500L)
        startLightsRotation(3000L)

        // The fall is posted on the picture's queue with the same 500 ms as the pulse, so icons
        // start leaving as the pulse ends; the runnable is kept so cancelAllAnimations can remove
        // it.
        binding.rewardGivenAnimationImage.postDelayed(
            Runnable {
                startAnimatingRewards(
                    hintsCount = hints ?: 0,
                    undosCount = undos ?: 0,
                    bombsCount = bombs ?: 0,
                    swapsCount = swaps ?: 0,
                    addNumbersCount = addNumbers ?: 0,
                    undoViewMidPointInScreenPixels = undoMid,
                    hintsViewMidPointInScreenPixels = hintsMid,
                    bombsStartViewMidPointInScreenPixels = bombsMid,
                    swapStartViewMidPointInScreenPixels = swapsMid,
                    addNumbersStartViewMidPointInScreenPixels = addNumbersMid,
                    variant = variant,
                    callback = callback
                )
            }.also { pendingRewardsStart = it },
            500L
        )
    }

    /**
     * Referral variant with hints only: the supplied drawable replaces the chosen picture and the
     * picture's top constraint is left unchanged. The default of 30 hints is clamped by the
     * falling animator to 15 icons.
     */
    fun startRefillHintsForReferralAnimation(
        hintsCount: Int = 30,
        hintsMid: Point,
        refferralDrawable: Drawable? = null,
        variant: Int,
        callback: HintListener
    ) {
        cancelAllAnimations()
        binding.rewardGivenAnimationImage.let {
            it.setImageDrawable(refferralDrawable)
        }
        setupInitAttrs(
            point = null
        )
        startScaleMainImageAnimation(500L)
        startLightsRotation(3000L)

        binding.rewardGivenAnimationImage.postDelayed(Runnable {
            // Every other count is 0, so their placeholder points are never read and hints is the
            // only and dominant group.
            startAnimatingRewards(
                hintsCount = hintsCount,
                undosCount = 0,
                bombsCount = 0,
                swapsCount = 0,
                addNumbersCount = 0,
                undoViewMidPointInScreenPixels = Point(),
                hintsViewMidPointInScreenPixels = hintsMid,
                bombsStartViewMidPointInScreenPixels = Point(),
                swapStartViewMidPointInScreenPixels = Point(),
                addNumbersStartViewMidPointInScreenPixels = Point(),
                variant = variant,
                callback = callback
            )
        }.also { pendingRewardsStart = it }, 500L)
    }

    /**
     * Stops the animations and the pending delayed start when the view leaves the window, so no
     * further frames or fall start run while detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAllAnimations()
    }

    companion object {

        /**
         * Bounds of the falling-icon count; larger counts still animate only 15 icons.
         */
        private const val MIN_REWARDS = 1
        private const val MAX_REWARDS = 15
        /**
         * Per-icon fall time in ms, from 1000 for a single icon down to 600 at 15 or more.
         */
        private const val FALL_REWARD_DURATION_MIN = 600f
        private const val FALL_REWARD_DURATION_MAX = 1000f
        /**
         * Spacing between icon starts in ms, from 200 for a single icon down to 120 at 15 or more.
         */
        private const val FALL_REWARD_DISTANCE_BETWEEN_MIN_MS = 120f
        private const val FALL_REWARD_DISTANCE_BETWEEN_MAX_MS = 200f

        /**
         * Smallest scale reached by the pulse in startScaleMainImageAnimation.
         */
        private const val BIG_HINT_JUMP_SMALL_SCALE = 0.9f
    }


    /** A reward-animation listener that only waits for the whole animation to complete. */
    interface AnimationCompleteListener : HintListener {
        /**
         * Declaring the HintListener member here without a body makes it abstract, so every
         * implementation must provide it.
         */
        override fun onAnimationComplete()
    }
}
