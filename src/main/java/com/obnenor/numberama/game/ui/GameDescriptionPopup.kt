/*
 * A panel that slides in from the top or bottom screen edge while fading in, and slides back out
 * while fading out. init must run first, because it inflates the layout into this view and wires
 * the close and text clicks. show records the gravity, which sets both the animation length and
 * the direction of the off-screen offset; dismiss reads that same gravity. When the dismiss
 * animation ends, onDismiss runs once and is then replaced with a no-op.
 */
package com.obnenor.numberama.game.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewPropertyAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.obnenor.numberama.R
import com.obnenor.numberama.databinding.GameDescriptionPopupBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import logging.Logger2
import util.getRealDisplaySize
import util.getScreenLocation

class GameDescriptionPopup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * In the layout editor this view is bound directly; otherwise the binding is made on first use.
     */
    private val binding by viewBinding { viewGroup: ViewGroup -> GameDescriptionPopupBinding.bind(viewGroup) }
    /**
     * Stays null until show, so dismiss before show uses the bottom-side values.
     */
    private var gravity: TutorialGravity? = null

    /**
     * Only the dismiss animator is kept, so that detaching or a later dismiss can cancel it.
     */
    private var dismissAnimation: ViewPropertyAnimator? = null

    /**
     * TOP lasts 400 ms; any other gravity, including none yet, lasts 250 ms.
     */
    private val animDuration: Long
        get() = if (gravity == TutorialGravity.TOP) 400 else 250

    // Vertical offset that moves the popup past the screen edge on its gravity side
    private val translationOutOfScreen: Float
        get() {
            // Only the margin on the gravity side counts, and it is 0 when the layout params carry
            // no margins.
            val margin =
                if (gravity == TutorialGravity.TOP) this.layoutParams.let {
                    if (it is MarginLayoutParams) it.topMargin else 0
                }
                else this.layoutParams.let {
                    if (it is MarginLayoutParams) it.bottomMargin else 0
                }

            val fakeHeight = height.toFloat() + margin
            val currentScreen = getScreenLocation(this)

            // Example with bottom gravity: display height 2000, popup at y 1500, height 300 and
            // margin 50 give 2000 - 1850 = 150, so the popup moves 150 px down; TOP negates the
            // result.
            return ((getRealDisplaySize(context).y - (currentScreen.y + fakeHeight)) *
                    if (gravity == TutorialGravity.TOP) -1 else 1)
        }

    var closeAction: (() -> Unit)? = null
    /**
     * The default only logs, so a missing callback still shows in the log.
     */
    var onDismiss: () -> Unit = { Logger2.logger.i("on dismiss not set") }

    /** True from show until a dismiss starts. */
    var isShowing: Boolean = false
        private set

    private fun ignoreClick(view: View) {}

    private fun runDismissAction() {
        onDismiss()
        // The no-op means a later animation end cannot run the same callback a second time.
        onDismiss = { }
    }

    /**
     * The optional close action runs before the dismiss animation starts.
     */
    private fun onCloseClick(view: View) {
        closeAction?.invoke()
        dismiss()
    }

    fun setIcon(iconResId: Int?) {
        if (iconResId == null) {
            // Resource 0 clears the image, and GONE frees its layout space.
            binding.imvIcon.setImageResource(0)
            binding.imvIcon.visibility = View.GONE
        } else {
            binding.imvIcon.setImageResource(iconResId)
            binding.imvIcon.visibility = View.VISIBLE
        }
    }

    fun setText(text: String) {
        binding.descriptionText.text = text
    }

    fun setTitle(title: String?) {
        // Null or empty hides the title.
        if (title.isNullOrEmpty()) {
            binding.tvTitle.text = title
            binding.tvTitle.visibility = View.GONE
        } else {
            binding.tvTitle.text = title
            binding.tvTitle.visibility = View.VISIBLE
        }
    }

    fun show(tutorialGravity: TutorialGravity) {
        this.gravity = tutorialGravity
        // The popup starts off screen and transparent, then animates to its laid-out position.
        translationY = translationOutOfScreen
        alpha = 0f
        visibility = View.VISIBLE
        isShowing = true

        animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(animDuration)
            .setInterpolator(LinearOutSlowInInterpolator())
            .start()
    }

    fun dismiss() {
        isShowing = false
        // A cancelled animation skips its end action, so only the latest dismiss reaches
        // onDismiss.
        dismissAnimation?.cancel()
        dismissAnimation = animate()
            .translationY(translationOutOfScreen)
            .alpha(0f)
            .setDuration(animDuration)
            .setInterpolator(FastOutLinearInInterpolator())
            .withEndAction {
                runDismissAction()
            }
        dismissAnimation?.start()
    }

    fun init() {
        // The layout is inflated into this view, and the binding can be used only after this.
        LayoutInflater.from(context)
            .inflate(R.layout.game_description_popup, this)

        binding.descriptionClose.setOnClickListener {
            onCloseClick(it)
        }
        binding.descriptionText.setOnClickListener {
            ignoreClick(it)
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling here keeps onDismiss from running for a view that is already detached.
        dismissAnimation?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        /** The description text's click: consumed and ignored, so a tap on the text closes nothing. */
        @JvmStatic
        fun onViewClick(view: View) {}
    }
}
