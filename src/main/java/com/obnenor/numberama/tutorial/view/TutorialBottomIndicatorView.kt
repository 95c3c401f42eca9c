/*
 * Shows the three indicators from tutorial_indicator_bottom, with the one for selectedIndicator at
 * full opacity and the others dimmed to 0.4. The setter reapplies the opacities on every
 * assignment. A property's initial value skips its custom setter, so an init block applies the
 * default FIRST.
 */
package com.obnenor.numberama.tutorial.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import bindingcallbacks.BindingProviders
import com.obnenor.numberama.R
import com.obnenor.numberama.databinding.TutorialIndicatorBottomBinding
import tutorial.IndicatorPosition
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty

class TutorialBottomIndicatorView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    var selectedIndicator: IndicatorPosition = IndicatorPosition.FIRST
        set(value) {
            field = value
            updateIndicators(value)
        }

    init {
        // Inflate before the binding and updateIndicators, because both read children of the
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.tutorial_indicator_bottom, this)
    }

    /**
     * Bound eagerly in edit mode and otherwise lazily on first access. Either way this happens
     * after the first init block inflates the layout, because initializers run in declaration
     * order.
     */
    private val binding: TutorialIndicatorBottomBinding by if (isInEditMode) {
        EagerViewBindingProperty<TutorialBottomIndicatorView, TutorialIndicatorBottomBinding>(TutorialIndicatorBottomBinding.bind(this))
    } else {
        LazyViewBindingProperty<TutorialBottomIndicatorView, TutorialIndicatorBottomBinding>(BindingProviders.emptyCallback) { view: TutorialBottomIndicatorView ->
            TutorialIndicatorBottomBinding.bind(view)
        }
    }

    init {
        updateIndicators(selectedIndicator)
    }

    /**
     * E.g. SECOND gives alphas 0.4, 1 and 0.4.
     */
    private fun updateIndicators(selectedIndicator: IndicatorPosition) {
        binding.firstIndicator.setAlpha(if (selectedIndicator == IndicatorPosition.FIRST) 1f else 0.4f)
        binding.secondIndicator.setAlpha(if (selectedIndicator == IndicatorPosition.SECOND) 1f else 0.4f)
        binding.thirdIndicator.setAlpha(if (selectedIndicator == IndicatorPosition.THIRD) 1f else 0.4f)
    }
}
