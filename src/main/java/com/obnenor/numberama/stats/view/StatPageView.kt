/*
 * A stats page frame that inflates a layout holding a header and a container. The owner styles the
 * header and inserts the page's own stats view. Both setters go through a binding that is created
 * after inflation.
 */
package com.obnenor.numberama.stats.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.obnenor.numberama.R
import com.obnenor.numberama.databinding.StatsPageViewBinding
import viewbinding.EditModeViewBinding
import viewbinding.ViewBindingLazy
import bindingcallbacks.BindingProviders

@StabilityInferred(parameters = 0)
class StatPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    // Inflated before the binding is created, so edit mode can bind the inflated views
    init {
        View.inflate(context, R.layout.stats_page_view, this)
    }

    private val bindingDelegate =
        if (isInEditMode) EditModeViewBinding(StatsPageViewBinding.bind(this))
        else ViewBindingLazy(BindingProviders.defaultCallback) { viewGroup: ViewGroup -> StatsPageViewBinding.bind(viewGroup) }
    private val binding by bindingDelegate

    /**
     * textId and headerDrawableId are resource ids, and color is a color resource id resolved
     * through ContextCompat rather than a color value.
     */
    fun setupHeader(headerDrawableId: Int, textId: Int, color: Int) {
        binding.statPageHeader.apply {
            setText(textId)

            setBackgroundResource(headerDrawableId)
            // A 0.5 px blur shifted 0.5 px down draws a thin shadow in the given color below the
            // header text.
            setShadowLayer(0.5f, 0f, 0.5f, ContextCompat.getColor(context, color))
        }
    }

    /**
     * Each call appends one more child to the container and leaves earlier ones in place.
     */
    fun setStatsView(view: View) {
        binding.statPageStatContainer.addView(view)
    }
}
