/*
 * Shows a tutorial tip card with a title, description and icon, and animates it in from above.
 * showHint either sets the texts and plays a reveal or, when the tip is already visible, plays a
 * hide animation whose end callback swaps the texts before the reveal runs. Both directions come
 * from buildTranslationAnimation, which drives the tip's alpha and vertical offset from one 0..1
 * value.
 */
package com.obnenor.numberama.new_tutorial

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.obnenor.numberama.R
import com.obnenor.numberama.databinding.TutorialHintViewBinding
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import java.util.Locale

class TutorialView : ConstraintLayout {

    /**
     * Declared before binding so that the layout is inflated before the eager editor binding looks
     * up its child views.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.tutorial_hint_view, this)
    }

    // Binds eagerly in the layout editor, lazily at runtime
    private val binding: TutorialHintViewBinding by if (isInEditMode) {
        EagerViewBindingProperty<TutorialView, TutorialHintViewBinding>(TutorialHintViewBinding.bind(this))
    } else {
        LazyViewBindingProperty<TutorialView, TutorialHintViewBinding>(emptyVbCallback()) { it: ViewGroup ->
            TutorialHintViewBinding.bind(it)
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Progress runs from 0 to 1 when showing and from 1 to 0 when hiding. Alpha equals progress,
     * and translationY is (1 - progress) times minus twice the height, so with a height of 100 the
     * tip moves between -200 (transparent) and 0 (opaque).
     */
    private fun buildTranslationAnimation(
        translationDown: Boolean,
        onEnd: (() -> Unit)? = null
    ): Animator {

        val endValue = if (translationDown) 0f else 1f
        val startValue = if (translationDown) 1f else 0f

        // The height is read once when the animator is built, not on each frame.
        val translationValue = -height.toFloat() * 2

        return ValueAnimator.ofFloat(startValue, endValue).apply {
            duration = ANIM_DURATION
            interpolator =
                if (translationDown) FastOutLinearInInterpolator() else LinearOutSlowInInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    // Makes the tip visible at the start of either direction; nothing in this
                    // class hides it again, so after the first hint showHint takes its
                    // animated-swap branch.
                    binding.layoutTutorialTip.visibility = View.VISIBLE
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Runs after this animator ends, which in showHint is once the tip has faded
                    // out, so the texts do not visibly change.
                    onEnd?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            addUpdateListener {
                val progress = it.animatedValue as Float
                binding.layoutTutorialTip.alpha = progress
                binding.layoutTutorialTip.translationY = (1f - progress) * translationValue
            }
        }
    }

    private fun setupTextAndIcon(title: String, description: String, iconRes: Int) {
        // The title is lowercased with the default locale and its first character title-cased,
        // e.g. "HINT TOOL" becomes "Hint tool".
        binding.tvTipTitle.text = title.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase() }
        binding.tvTipDescription.text = description
        binding.imvTutorialIcon.setImageResource(iconRes)
    }

    fun showHint(title: String, desc: String, iconRes: Int) {

        if (binding.layoutTutorialTip.visibility == View.VISIBLE) {
            val animation = AnimatorSet()
            // Sequential play makes the reveal start only after the hide animation and its text
            // swap finish.
            animation.playSequentially(
                buildTranslationAnimation(true) { setupTextAndIcon(title, desc, iconRes) },
                buildTranslationAnimation(false)
            )
            animation.start()
        } else {
            // The texts are set before the reveal so that it shows the new content from its first
            // frame.
            setupTextAndIcon(title, desc, iconRes)
            buildTranslationAnimation(false).start()
        }
    }

    companion object {
        private const val ANIM_DURATION = 300L
    }
}
