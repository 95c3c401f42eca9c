/*
 * A Checkable switch that inflates its own layout and shows one of two thumbs depending on the
 * state. A click negates the private checked flag through setChecked, which updates the thumbs and
 * then calls checkedListener; toggle takes the same path.
 */
package com.obnenor.numberama.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import bindingcallbacks.BindingProviders
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.obnenor.numberama.R
import com.obnenor.numberama.databinding.ViewSwitchGreenBinding

class GreenSwitch(
    context: Context,
    attributes: AttributeSet?
) : FrameLayout(context, attributes, 0), Checkable {

    init {
        // Inflation has to come before the binding is first used, because bind looks up the thumb
        // views among this view's children.
        LayoutInflater.from(context).inflate(R.layout.view_switch_green, this, true)
    }

    // In edit mode the binding is created right away, otherwise it is bound lazily on first access
    private val binding: ViewSwitchGreenBinding by (
        if (isInEditMode) {
            EagerViewBindingProperty<GreenSwitch, ViewSwitchGreenBinding>(ViewSwitchGreenBinding.bind(this))
        } else {
            LazyViewBindingProperty<GreenSwitch, ViewSwitchGreenBinding>(BindingProviders.emptyCallback, ViewSwitchGreenBinding::bind)
        }
    )

    private var checked = false

    var checkedListener: (Boolean) -> Unit = {}

    init {
        setOnClickListener { isChecked = checked.not() }
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The thumbs are also synced on every measure, which covers the initial state before any
        // setChecked call.
        updateThumbs()
    }

    override fun setChecked(value: Boolean) {
        // Setting the current value returns early, so checkedListener fires only on a real change.
        if (value == checked) {
            return
        }

        checked = value
        updateThumbs()
        checkedListener(value)
    }

    override fun toggle() {
        setChecked(isChecked.not())
    }

    fun updateThumbs() {
        binding.thumbOff.isInvisible = checked
        binding.thumbOn.isInvisible = checked.not()
    }
}
