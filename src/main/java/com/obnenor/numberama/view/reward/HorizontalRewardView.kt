/*
 * A frame layout that inflates the horizontal reward layout into itself and exposes the generated
 * binding for callers to fill.
 */
package com.obnenor.numberama.view.reward

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.obnenor.numberama.databinding.ViewRewardHorizontalBinding

class HorizontalRewardView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
    val binding = ViewRewardHorizontalBinding.inflate(LayoutInflater.from(context), this, true)
}
