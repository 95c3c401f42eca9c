/*
 * Drives the animations for swapping two items and holds the state they share. animateItemOut
 * shrinks an item's scale in animatedScales from 1.2 to 0, and drawItem paints a translucent
 * rounded highlight from that scale. When pendingItems holds exactly two indices, flushPending
 * animates both out, marks the swap Completed and runs a 600 ms finish animator whose listeners
 * report the swap halfway and reset to Idle at the end. setSwapState only moves to a
 * higher-priority state, except Idle, which always applies.
 */
package app.ui.swap

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import app.util.ui.cancelAndClear
import kotlin.math.roundToInt
import logging.Logger

class SwapAnimationController(val context: Context, val onSwapEnd: () -> Unit, val onItemsSwapped: (List<Int>) -> Unit) {
    var animator: ValueAnimator? = null
    var isSwapping = false
    /**
     * Running item animators by index; animateItemOut cancels an existing entry before starting a
     * new one for the same item.
     */
    val removingAnimators = mutableMapOf<Int, Animator>()
    /**
     * drawItem skips any item with no entry here or a scale of 0.
     */
    val animatedScales = mutableMapOf<Int, Float>()
    /**
     * Entries are seeded to 1 in flushPending and cleared by SwapEndListener.
     */
    val swapScales = mutableMapOf<Int, Float>()
    val pendingItems = mutableListOf<Int>()
    val cornerRadius = context.resources.getDimension(2131166683)

    /**
     * Priority orders the states so setSwapState can refuse downgrades: Idle 0, Swapping 1,
     * Selected 2, Completed 3.
     */
    sealed class SwapState(val priority: Int) : Comparable<SwapState> {
        object IdleState : SwapState(0)
        object SwappingState : SwapState(1)
        object SelectedState : SwapState(2)
        object CompletedState : SwapState(3)

        final override fun compareTo(other: SwapState) = priority.compareTo(other.priority)
    }

    var swapState: SwapState = SwapState.IdleState
        private set

    val paint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, 2131100697)
        style = Paint.Style.FILL
    }

    /**
     * Starts the swap only when exactly two items are pending; with any other count, including
     * zero, the list goes straight to onItemsSwapped.
     */
    fun flushPending() {
        if(pendingItems.size == 2) {
            isSwapping = true
            animator?.cancel()
            // A copy, because SwappedItemsUpdateListener clears its list after reporting and the
            // out-animations remove their indices from pendingItems when they end.
            val flushItems = pendingItems.toMutableList()
            flushItems.forEach { idx ->
                swapScales[idx] = 1f
                animateItemOut(idx, false)
            }
            // Set after the out-animations, which reset the state to Idle, so it holds until
            // SwapEndListener.
            setSwapState(SwapState.CompletedState)
            //Swap the values and clear
            val finishAnimator = ValueAnimator.ofFloat(1f, 0f, 1f).apply {
                duration = 600
                interpolator = LinearInterpolator()
                addUpdateListener(SwappedItemsUpdateListener(flushItems, this@SwapAnimationController))
                addListener(SwapEndListener(this@SwapAnimationController))
            }
            animator = finishAnimator
            finishAnimator.start()
        } else {
            onItemsSwapped(pendingItems)
        }
    }

    fun drawItem(canvas: Canvas, index: Int, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val scale = animatedScales[index] ?: return
        if(scale == 0f) return
        // Alpha follows scale but is capped and halved: scale 1.2 gives 306, capped to 255, then
        // 127; scale 0.5 gives 128, then 64.
        paint.alpha = minOf(0xff, (scale * 0xff).roundToInt()) / 2

        // This equals fromX + toX / 2, so toX and toY act as the cell's width and height and the
        // rect is centred in it.
        val cx = (fromX + toX + fromX) / 2f
        val cy = (fromY + toY + fromY) / 2f
        // Size runs from 40% of the cell at scale 0 to 100% at 1 and 112% at 1.2.
        val w = toX * (0.4f + 0.6f * scale)
        val h = toY * (0.4f + 0.6f * scale)

        val left = cx - w / 2
        val top = cy - h / 2
        val right = cx + w / 2
        val bottom = cy + h / 2

        canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, paint)
    }

    /**
     * Maps a swap scale into 0.4..1.0, with 1.0 for items not being swapped; for example 0.5 gives
     * 0.7.
     */
    fun getSwapScale(index: Int) = 0.4f + 0.6f * (swapScales[index] ?: 1f)

    /**
     * Drops any state whose priority is not above the current one unless it is Idle; from
     * Completed, a request for Selected is ignored.
     */
    fun setSwapState(state: SwapState) {
        if(swapState.priority >= state.priority && state != SwapState.IdleState) return
        swapState = state
        Logger.log("New swap state $state")
    }

    /**
     * Shrinks an item's highlight from 1.2 to 0 over 300 ms; when it ends, the item's entries are
     * removed and flushPending runs again if flushAfter is set.
     */
    fun animateItemOut(itemIndex: Int, flushAfter: Boolean) {
        removingAnimators[itemIndex]?.cancelAndClear()
        setSwapState(if(swapState == SwapState.SelectedState) SwapState.SwappingState else SwapState.IdleState)
        val animator = ValueAnimator.ofFloat(1.2f, 0f).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            addListener(ItemStartListener(this@SwapAnimationController, itemIndex))
            addUpdateListener(ItemPulseUpdateListener(this@SwapAnimationController, itemIndex))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    animatedScales.remove(itemIndex)
                    removingAnimators.remove(itemIndex)
                    // Removing the index here leaves pendingItems without this item before any
                    // flush that follows.
                    pendingItems.remove(itemIndex)
                    if(flushAfter) {
                        flushPending()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        animator.start()
    }
}
