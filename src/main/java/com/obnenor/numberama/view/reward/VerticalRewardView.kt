/*
 * A constraint layout that inflates the vertical reward layout and shows one booster's icon,
 * amount and plural label, all tinted with that booster's theme color.
 */
package com.obnenor.numberama.view.reward

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.obnenor.numberama.R
import com.obnenor.numberama.databinding.ViewRewardVerticalBinding
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType

class VerticalRewardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // The layout must be inflated before the binding is created (bound eagerly in edit mode).
    init {
        LayoutInflater.from(context).inflate(R.layout.view_reward_vertical, this)
    }

    /**
     * The delegate binds to the children that the init block has already added to this view.
     */
    private val binding by viewBinding(ViewRewardVerticalBinding::bind)

    /**
     * Color, icon and label come from the BoosterType mapper extensions; for ADD_NUMBERS the
     * plural lookup is null, so the type label text is set to null.
     */
    fun setReward(toolType: BoosterType, amount: Int) {
        val themeColor = context.getColor(toolType.toolColorRes())
        binding.tvRewardAmount.setTextColor(themeColor)
        binding.tvRewardType.setTextColor(themeColor)

        binding.rewardImage.setImageResource(toolType.toolIconRes())
        binding.tvRewardAmount.text = amount.toString()
        binding.tvRewardType.text = toolType.toolPluralRes()?.let {
            resources.getQuantityString(it, amount)
        }
    }
}
