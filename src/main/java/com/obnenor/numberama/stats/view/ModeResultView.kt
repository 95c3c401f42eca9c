/*
 * Shows one game mode's result as an image plus a points label, with the image resource chosen by
 * each subclass. Construction order matters: the layout is inflated first, then the binding is
 * created from it, then the image is set.
 */
package com.obnenor.numberama.stats.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import com.obnenor.numberama.R
import com.obnenor.numberama.databinding.StatsUserModeResultBinding
import viewbinding.EditModeViewBinding
import viewbinding.ViewBindingLazy
import bindingcallbacks.BindingProviders

@StabilityInferred(parameters = 0)
abstract class ModeResultView(
    context: Context,
    attrs: AttributeSet?,
    @DrawableRes val imageRes: Int,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        // This must run before the binding is made or read, because the binding looks up views
        // inside this inflated layout.
        LayoutInflater.from(context).inflate(R.layout.stats_user_mode_result, this, true)
    }

    /**
     * In the layout editor the binding is made at once from the inflated views; otherwise a
     * ViewBindingLazy gets a lambda that binds this view group.
     */
    private val bindingDelegate =
        if (isInEditMode) EditModeViewBinding(StatsUserModeResultBinding.bind(this))
        else ViewBindingLazy(BindingProviders.defaultCallback) { viewGroup: ViewGroup -> StatsUserModeResultBinding.bind(viewGroup) }
    private val binding by bindingDelegate

    init {
        binding.statsModeImage.setImageResource(imageRes)
    }

    fun setPoints(points: Int) {
        binding.statsModePoints.text = points.toString()
    }
}
