/*
 * Shows the swap tool button and keeps it in step with a BoosterAmount. A limited amount shows its
 * count and stays charged. An unlimited amount shows refill progress and becomes active only at
 * exactly full. When a partial refill completes, a transit background transition and a highlight
 * play first. Disabling the button also empties its progress.
 */
package com.obnenor.numberama.game.ui.views.tools

import app.shop.booster.BoosterAmount
import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.obnenor.numberama.R

class GameSwapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGameToolButtonView(context, attrs, defStyleAttr) {

    /**
     * Every assignment re-runs setupSwap, even when the value is unchanged.
     */
    var swapState: BoosterAmount? = null
        get() = field
        set(value) {
            field = value
            setupSwap(value)
        }

    private fun setupSwap(value: BoosterAmount?) {
        when (value) {
            // A null value leaves the current look untouched.
            null -> {}
            is BoosterAmount.Limited -> {
                setupToolNumberView(value.amountLeft)
                setBadgeViewVisibility(true)
                isActivated = true
                setButtonProgress(1f)
            }
            is BoosterAmount.Unlimited -> {
                setupToolNumberView(null)
                val filled = value.filledPart
                if (filled < 1f) {
                    isActivated = false
                    setBadgeViewVisibility(true)
                } else if (filled == 1f) {
                    setBadgeViewVisibility(false)
                    // The number view's progress still holds its previous value here, because
                    // setButtonProgress(filled) runs afterwards. A previous value of 0.6 plays the
                    // transition, while a previous value of 0 or 1 only activates the button.
                    if (baseBinding.toolNumberView.progress > 0f && baseBinding.toolNumberView.progress != 1f) {
                        val transition = ContextCompat.getDrawable(
                            context,
                            R.drawable.swap_button_transit_background
                        ) as TransitionDrawable

                        baseBinding.toolButton.background = transition
                        transition.startTransition(750)
                        highlight()

                        // Restore the regular look once the transition has played
                        postDelayed(
                            {
                                // This runs after the 750 ms transition and brings back the
                                // regular drawables.
                                initDrawables()
                                isActivated = true
                            },
                            750L
                        )
                    } else {
                        isActivated = true
                    }
                }
                // A filled value above 1 falls through both branches and only updates the
                // progress.
                setButtonProgress(filled)
            }
        }
    }

    /**
     * Fills the progress to full without touching the badge or activation state.
     */
    fun resetSwapTimer() {
        setButtonProgress(1f)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Re-enabling the button does not restore the progress; it stays at zero until the next
        // swapState assignment or resetSwapTimer call.
        if (!enabled) {
            setButtonProgress(0.toFloat())
        }
    }

    override val toolsImageRes: Int = R.drawable.swap_icon

    override val toolsImageDisabledRes: Int = R.drawable.swap_icon_disabled

    override val toolsNameRes: Int
        get() = R.string.swap_tooltip_text

    override val toolsNameColorRes: Int
        get() = R.color.colorSwaps

    init {
        initDrawables()
    }
}
