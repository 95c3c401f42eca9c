/*
 * Builds one in-app offer row as a ConstraintLayout that inflates its own layout and fills it from
 * a ShopReward. setInappReward picks how the reward counts are shown, either as icon items or as
 * titled items, then sets the image, the buy button label, the discount text and an optional
 * tinted border. Both reward builders clear rewardsContainer first, so a repeated call replaces
 * the items instead of adding to them. setOnButtonClickListener sends taps on the button and on
 * the whole row to one function.
 */
package com.obnenor.numberama.activity.campaigns.inapps.chooseinapp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import app.util.ui.parseColorOrNull
import com.obnenor.numberama.R
import com.obnenor.numberama.databinding.ChooseInappItemBinding
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.view.reward.toolColorRes
import app.inapp.ItemDecor
import app.inapp.TripleButtonType
import app.shop.ShopReward

class ChooseInappItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Binds lazily to the children that init inflates into this view, so it can only be used after
     * init has run.
     */
    private val binding by viewBinding(ChooseInappItemBinding::bind)

    init {
        // Attaches the layout to this view itself, so the binding finds its children here.
        LayoutInflater.from(context).inflate(R.layout.choose_inapp_item, this, true)
    }

    private fun setBuyButton(
        cost: String,
        type: TripleButtonType
    ) {
        // Buy and Watch show fixed strings, and any other type, including Price, shows the cost
        // text.
        binding.buyBtn.text = when (type) {
            TripleButtonType.Buy -> resources.getString(R.string.inapp_btn_buy)
            TripleButtonType.Watch -> resources.getString(R.string.inapp_btn_get)
            else -> cost
        }
        // Only the Price label keeps its case, so the cost text is not upper-cased.
        binding.buyBtn.isAllCaps = type != TripleButtonType.Price
    }

    private fun setImage(reward: ShopReward, decor: ItemDecor) {
        binding.image.setImageResource(reward.iconResFor(decor))
    }

    private fun addRewardWithTitle(reward: ShopReward, color: Int) {

        binding.rewardsContainer.removeAllViews()

        // Each non-null count adds one titled item, in the order hint, undo, bomb, swap. Only null
        // is skipped, so a count of 0 still adds an item.
        if (reward.hints != null) {
            addTitledRewardItem(
                reward.hints!!,
                R.plurals.common_replacement_hint,
                BoosterType.HINT.toolColorRes(),
                binding.rewardsContainer,
                color
            )
        }
        if (reward.undos != null) {
            addTitledRewardItem(
                reward.undos!!,
                R.plurals.common_replacement_undo,
                BoosterType.UNDO.toolColorRes(),
                binding.rewardsContainer,
                color
            )
        }

        if (reward.bombs != null) {
            addTitledRewardItem(
                reward.bombs!!,
                R.plurals.common_replacement_bomb,
                BoosterType.BOMB.toolColorRes(),
                binding.rewardsContainer,
                color
            )
        }

        if (reward.swaps != null) {
            addTitledRewardItem(
                reward.swaps!!,
                R.plurals.common_replacement_swap,
                BoosterType.SWAP.toolColorRes(),
                binding.rewardsContainer,
                color
            )
        }

    }

    /**
     * Shows the border view and tints its current background with the given color.
     */
    private fun addViewBorder(color: Int) {
        binding.itemBorder.isVisible = true
        val unwrappedDrawable = binding.itemBorder.background
        val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable)
        DrawableCompat.setTint(wrappedDrawable, color)
    }

    private fun addRewardWithIcon(reward: ShopReward) {
        binding.rewardsContainer.removeAllViews()


        // Each flag is 0 or 1. Swaps are neither counted nor shown in this layout.
        val hintExists = if (reward.hasHints()) 1 else 0
        val bombExists = if (reward.hasBombs()) 1 else 0
        val undoExists = if (reward.hasUndos()) 1 else 0

        // The pairs are nested: first.first is bombs, first.second is undos and second is hints.
        val rewards = reward.bombs to reward.undos to reward.hints


        //Two or more reward types: one icon item per type
        if (hintExists + bombExists + undoExists >= 2) {
            rewards.also {
                // Items are added hint, undo, bomb, whatever the pair order is. For example, hints
                // 3 and bombs 2 give a hint icon with "+3" and then a bomb icon with "+2".
                if (rewards.second != null) {
                    addIconTextItem(
                        rewards.second!!,
                        R.drawable.ic_tool_hint_round,
                        binding.rewardsContainer
                    )
                }
                if (rewards.first.second != null) {
                    addIconTextItem(
                        rewards.first.second!!,
                        R.drawable.ic_tool_undo,
                        binding.rewardsContainer
                    )
                }
                if (rewards.first.first != null) {
                    addIconTextItem(
                        rewards.first.first!!,
                        R.drawable.ic_tool_bomb_round,
                        binding.rewardsContainer
                    )
                }
            }
        } else {
            //add only one text element and detect, which number to put in
            val addedElement = (rewards.second ?: rewards.first.second
            ?: rewards.first.first)
                ?: 0
            // With at most one type present, the first non-null value among hints, undos and bombs
            // is shown as plain text, or 0 if all are null. For example, only undos = 5 gives
            // "+5".
            addTextItem(
                addedElement,
                binding.rewardsContainer
            )
        }


    }

    /**
     * Fills the whole row and can be called again to refresh it. The border appears only when
     * borderColorRaw parses to a color, and a null or unparsable value leaves the border view as
     * it was.
     */
    fun setInappReward(
        reward: ShopReward,
        cost: String,
        discount: String,
        iconSize: ItemDecor,
        type: NotificationTemplate,
        @ColorInt rewardColor: Int,
        buttonType: TripleButtonType,
        borderColorRaw: String?
    ) {
        when(type){
            NotificationTemplate.ICON -> addRewardWithIcon(reward)
            NotificationTemplate.TITLED -> addRewardWithTitle(reward, rewardColor)
        }
        setImage(reward, iconSize)
        setBuyButton(cost, buttonType)
        binding.discountText.text = discount

        borderColorRaw?.let{
            it.parseColorOrNull()?.let { it1 ->
                addViewBorder(it1)
            }
        }
    }

    fun setOnButtonClickListener(func: () -> Unit) {
        // Calling this again replaces both listeners.
        binding.buyBtn.setOnClickListener { func.invoke() }
        this.setOnClickListener { func.invoke() }
    }

    private fun addIconTextItem(
        quantity: Int,
        icon: Int,
        container: ViewGroup
    ) {

        // The quantity gets a plus sign, so 3 becomes "+3".
        val text = "+$quantity"
        val item =
            LayoutInflater.from(context).inflate(R.layout.reward_icon_text, container, false) as ViewGroup
        // The !! makes a layout without rewardText or icon fail here, not later.
        item.findViewById<TextView>(R.id.rewardText)!!.text = text
        item.findViewById<ImageView>(R.id.icon)!!.setImageResource(icon)
        container.addView(item)
    }

    private fun addTextItem(
        quantity: Int,
        container: ViewGroup
    ) {
        val text = "+$quantity"
        val item =
            LayoutInflater.from(context).inflate(R.layout.reward_text, container, false) as TextView

        item.text = text
        container.addView(item)
    }


    private fun addTitledRewardItem(
        quantity: Int,
        @PluralsRes quantityResId: Int,
        @ColorRes colorInt: Int,
        container: ViewGroup,
        @ColorInt itemColor: Int
    ) {
        // Quantities of one or two digits use the small layout, and three or more use the regular
        // one. For example, 99 gives the small layout, 100 the regular one, and -5 (length 2) the
        // small one.
        val itemId =
            if (quantity.toString().length < 3) R.layout.title_reward_small else R.layout.title_reward

        val item = LayoutInflater.from(context).inflate(itemId, container, false) as ViewGroup
        val displayedQty = quantity.toString()
        item.findViewById<TextView>(R.id.rewardText)!!.text = displayedQty
        // The booster name comes from the plural string that matches the quantity.
        item.findViewById<TextView>(R.id.boosterName)!!.text = resources.getQuantityString(quantityResId, quantity)

        // Resolves the per-booster color resource, and all three texts, perRound included, take
        // this color.
        val color = ContextCompat.getColor(context, colorInt)

        item.findViewById<TextView>(R.id.rewardText)!!.setTextColor(color)
        item.findViewById<TextView>(R.id.boosterName)!!.setTextColor(color)
        item.findViewById<TextView>(R.id.perRound)!!.setTextColor(color)

        container.addView(item)
    }

}
