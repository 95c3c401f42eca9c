/*
 * Maps booster types and shop rewards to color, icon and plural label resources, and binds a shop
 * reward's tool counts onto reward views. bindRewards is the entry point: it counts how many of
 * the four tool kinds the reward carries. It then either fills one horizontal view through
 * bindSingleReward or fills four vertical views through bindVerticalReward, and hides whichever
 * layout goes unused. The color, icon and plural mappers serve both binders and
 * VerticalRewardView.setReward, so a new BoosterType entry needs a branch in each exhaustive when.
 */
package com.obnenor.numberama.view.reward

import android.widget.ImageView
import androidx.core.view.isVisible
import com.obnenor.numberama.R
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import app.shop.ShopReward

fun BoosterType.toolColorRes(): Int =
    when (this) {
        BoosterType.BOMB -> R.color.toolbar_theme_bomb
        BoosterType.UNDO -> R.color.toolbar_theme_undo
        BoosterType.HINT -> R.color.toolbar_theme_hint
        BoosterType.SWAP -> R.color.toolbar_theme_swap
        BoosterType.ADD_NUMBERS -> R.color.toolbar_theme_addnumbers
    }

// Icon picked by the position of the reward type in its enum.
fun ShopReward.rewardIconRes(): Int =
    when (rewardType.ordinal) {
        0 -> R.drawable.reward_rocket
        1 -> R.drawable.ic_cell_solve_toolbar
        2 -> R.drawable.ic_cell_undo_toolbar
        3 -> R.drawable.ic_icon_refresh_toolbar
        4 -> R.drawable.reward_bomb
        5 -> R.drawable.reward_radar
        6 -> R.drawable.reward_gold
        7 -> R.drawable.reward_addnums
        else -> R.drawable.general_png_img_icon_ad_active
    }

fun BoosterType.toolIconRes(): Int =
    when (this) {
        BoosterType.BOMB -> R.drawable.ic_other_bomb
        BoosterType.UNDO -> R.drawable.ic_other_refresh
        BoosterType.HINT -> R.drawable.ic_other_magic
        BoosterType.SWAP -> R.drawable.ic_other_swap
        BoosterType.ADD_NUMBERS -> R.drawable.bomb_addnums_icon
    }

/**
 * Null means the type has no plural label, and callers then set the label text to null.
 */
fun BoosterType.toolPluralRes(): Int? =
    when (this) {
        BoosterType.BOMB -> R.plurals.tool_bombs
        BoosterType.UNDO -> R.plurals.tool_undo
        BoosterType.HINT -> R.plurals.tool_hints
        BoosterType.SWAP -> R.plurals.tool_swap
        BoosterType.ADD_NUMBERS -> null
    }

/**
 * Shows the view only when the reward carries the given tool, then passes the amount to setReward;
 * a missing count is read as 0.
 */
fun bindVerticalReward(
    toolType: BoosterType,
    reward: ShopReward,
    rewardView: VerticalRewardView,
) {
    val hasReward: Boolean
    val amount: Int
    when (toolType) {
        BoosterType.HINT -> {
            hasReward = reward.hasHints()
            amount = reward.hints ?: 0
        }

        BoosterType.UNDO -> {
            hasReward = reward.hasUndos()
            amount = reward.undos ?: 0
        }

        BoosterType.BOMB -> {
            hasReward = reward.hasBombs()
            amount = reward.bombs ?: 0
        }

        BoosterType.SWAP -> {
            hasReward = reward.hasSwaps()
            amount = reward.swaps ?: 0
        }

        BoosterType.ADD_NUMBERS -> {
            // No has-check is called for ADD_NUMBERS here, so presence is judged by a count above
            // zero.
            hasReward = (reward.addNumbers ?: 0) > 0
            amount = reward.addNumbers ?: 0
        }
    }

    rewardView.isVisible = hasReward
    if (hasReward) {
        rewardView.setReward(toolType, amount)
    }
}

/**
 * Picks the first tool present in the order bombs, undos, hints, swaps; for example, undos 3 and
 * hints 2 binds UNDO with 3. If none is present, the view is still shown as BOMB with amount 0.
 */
fun bindSingleReward(reward: ShopReward, singleRewardView: HorizontalRewardView) {
    val toolType: BoosterType
    val amount: Int
    when {
        reward.hasBombs() -> {
            toolType = BoosterType.BOMB
            amount = reward.bombs ?: 0
        }

        reward.hasUndos() -> {
            toolType = BoosterType.UNDO
            amount = reward.undos ?: 0
        }

        reward.hasHints() -> {
            toolType = BoosterType.HINT
            amount = reward.hints ?: 0
        }

        reward.hasSwaps() -> {
            toolType = BoosterType.SWAP
            amount = reward.swaps ?: 0
        }

        else -> {
            toolType = BoosterType.BOMB
            amount = 0
        }
    }

    singleRewardView.isVisible = true
    val themeColor = singleRewardView.context.getColor(toolType.toolColorRes())
    with(singleRewardView.binding) {
        boosterAmount.setTextColor(themeColor)
        boosterTitle.setTextColor(themeColor)
        boosterIcon.setImageResource(toolType.toolIconRes())
        boosterAmount.text = amount.toString()
        // The quantity string is chosen by amount, so 1 and 5 can give different word forms.
        boosterTitle.text = toolType.toolPluralRes()?.let { singleRewardView.resources.getQuantityString(it, amount) }
    }
}

fun bindRewards(
    reward: ShopReward,
    singleRewardView: HorizontalRewardView,
    bombsRewardView: VerticalRewardView,
    undosRewardView: VerticalRewardView,
    hintsRewardView: VerticalRewardView,
    swapsRewardView: VerticalRewardView,
    title: ImageView?,
) {
    // Add-numbers counts are not part of this tally, so they never switch the layout.
    val rewardsCount = listOf(
        reward.hasHints(),
        reward.hasBombs(),
        reward.hasUndos(),
        reward.hasSwaps(),
    ).count { it }

    // With two or more kinds, each vertical view hides itself when its kind is absent; for
    // example, hints and bombs alone leave the undo and swap views hidden. Zero or one kind goes
    // to the single horizontal view instead.
    if (rewardsCount > 1) {
        bindVerticalReward(BoosterType.BOMB, reward, bombsRewardView)
        bindVerticalReward(BoosterType.UNDO, reward, undosRewardView)
        bindVerticalReward(BoosterType.HINT, reward, hintsRewardView)
        bindVerticalReward(BoosterType.SWAP, reward, swapsRewardView)

        singleRewardView.isVisible = false
        title?.isVisible = true
    } else {
        bindSingleReward(reward, singleRewardView)
        bombsRewardView.isVisible = false
        undosRewardView.isVisible = false
        hintsRewardView.isVisible = false
        swapsRewardView.isVisible = false
        title?.isVisible = false
    }
}
