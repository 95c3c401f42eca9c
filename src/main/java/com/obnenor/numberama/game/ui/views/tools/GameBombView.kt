/*
 * Shows the bomb tool button and keeps it in step with a BombsState. A limited stock shows its
 * count and stays fully charged. An unlimited stock shows a refill progress, and the button only
 * becomes active once that progress reaches exactly 1. When a partial refill completes, an
 * explosion background transition and a highlight play first, and the regular drawables come back
 * after the transition. Assigning bombsState drives all of this, while resetBombTimer only refills
 * the progress.
 */
package com.obnenor.numberama.game.ui.views.tools

import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.quota.BombsState
import com.obnenor.numberama.R

class GameBombView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGameToolButtonView(context, attrs, defStyleAttr) {

    /**
     * Every assignment re-runs setupBombs, even when the same state is assigned again; null is
     * stored but changes nothing on screen.
     */
    var bombsState: BombsState? = null
        set(value) {
            field = value
            setupBombs(value)
        }

    override val toolsImageRes: Int = R.drawable.bombs_icon

    override val toolsImageDisabledRes: Int = R.drawable.bomb_icon_disabled

    override val toolsNameRes: Int
        get() = R.string.bombs_tooltip_text

    override val toolsNameColorRes: Int
        get() = R.color.colorBombs

    /**
     * Taps are debounced for the 3500 ms explosion animation.
     */
    override val debounceTime: Long = BOMB_EXPLODE_ANIMATION_TIME

    init {
        initDrawables()
    }

    /**
     * Sets the progress to full without changing the badge or activation.
     */
    fun resetBombTimer() {
        setButtonProgress(1f)
    }

    private fun setupBombs(value: BombsState?) {
        when (value) {
            // A null state leaves the current look untouched.
            null -> {}
            is BombsState.Limited -> {
                setupToolNumberView(value.amountLeft)
                setBadgeViewVisibility(true)
                isActivated = true
                setButtonProgress(1f)
            }
            is BombsState.Unlimited -> {
                setupToolNumberView(null)
                val filled = value.filledPart
                // A value above 1 matches neither branch, so only the progress below is applied.
                if (filled < 1f) {
                    isActivated = false
                    setBadgeViewVisibility(true)
                } else if (filled == 1f) {
                    setBadgeViewVisibility(false)
                    // This reads the number view's progress before setButtonProgress(filled) runs
                    // below, so it still holds the previous value. For example, a previous value
                    // of 0.8 with filled at 1 plays the explosion, while a previous value of 0 or
                    // 1 just activates the button.
                    if (baseBinding.toolNumberView.progress > 0f && baseBinding.toolNumberView.progress != 1f) {
                        val transition = ContextCompat.getDrawable(
                            context,
                            R.drawable.bomb_button_explosion_background
                        ) as TransitionDrawable

                        baseBinding.toolButton.background = transition
                        transition.startTransition(750)
                        highlight()

                        // Restore the regular look once the transition has played
                        postDelayed(
                            {
                                // The 750 ms delay matches the transition length, so the normal
                                // background returns right after the transition finishes.
                                initDrawables()
                                isActivated = true
                            },
                            750L
                        )
                    } else {
                        isActivated = true
                    }
                }
                // The progress is applied on every unlimited update, including partial ones.
                setButtonProgress(filled)
            }
        }
    }

    companion object {
        private const val BOMB_EXPLODE_ANIMATION_TIME = 3500L
    }

}
