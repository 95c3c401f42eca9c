/*
 * Compound view that fills itself with the shop rewards layout when it is constructed.
 */
package com.obnenor.numberama.shop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.obnenor.number.puzzle.R

class ShopRewardView : LinearLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Passing true attaches the inflated children directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.shop_rewards_view, this, true)
    }
}
