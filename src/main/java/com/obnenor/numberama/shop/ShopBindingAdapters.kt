/*
 * Data-binding adapters for shop rows: a bounce animation on a view, a decor icon chosen by pack
 * size, booster amount and type text, a sale or BEST badge, bonus text colour and a colour per
 * reward. The top-level functions hold the logic. The ShopBindingAdapters object wraps them as
 * static methods that accept nulls, and most of them do nothing on null. The running animator is
 * kept in the view's tag, so starting and stopping must both go through setAnimationEnabled to
 * find and cancel it.
 */
package com.obnenor.numberama.shop

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.obnenor.numberama.R
import com.obnenor.numberama.game.ui.views.tools.PeakInterpolator
import app.inapp.ItemDecor
import app.shop.ShopReward
import app.util.ui.ConditionalRestartListener
import app.util.ui.HighlightUpdateListener
import app.util.ui.cancelAndClear
import ui.getDimenPixels

@BindingAdapter("bind:isAnimationEnabled")
fun setAnimationEnabled(view: View, enabled: Boolean) {
    val amplitude = getDimenPixels(R.dimen.shop_offer_anim_amplitude, view.context)
    if (enabled) {
        // Resetting the offset first means a new animator starts from the view's rest position,
        // whatever an earlier one left behind.
        view.translationY = 0f

        (view.tag as? Animator)?.cancelAndClear()

        // Any animator already in the tag is cancelled before it is replaced; otherwise two
        // animators would drive the same view and the first could no longer be reached.
        val animator = ValueAnimator.ofFloat(1f).apply {
            interpolator = PeakInterpolator()
            duration = 700
            addUpdateListener(HighlightUpdateListener(amplitude, view))
            addListener(ConditionalRestartListener(1000, true))
        }
        animator.start()
        // The tag owns the running animator, and any other object stored in the view's tag is
        // overwritten. The disable branch and the next enable find the animator only through it.
        view.tag = animator
    } else {
        view.translationY = 0f
        // The safe cast lets a view whose tag holds something else, or nothing, be disabled
        // without error.
        val animator = view.tag as? Animator
        animator?.cancelAndClear()
    }
}

@BindingAdapter("bind:decorIcon")
fun setDecorIcon(imvDecor: ImageView, shopPackSize: ItemDecor) {
    // The when has no else, so it must cover every ItemDecor value, and a new value needs a branch
    // here.
    val icon = when (shopPackSize) {
        ItemDecor.SMALL -> R.drawable.shop_decor_blue
        ItemDecor.MEDIUM -> R.drawable.shop_decor_green
        ItemDecor.LARGE -> R.drawable.shop_decor_red
    }
    imvDecor.setImageResource(icon)
}

@BindingAdapter("bind:shopBoostersAmount")
fun setBoostersAmount(tvAmount: TextView, reward: ShopReward) {
    // The first non-null count wins, in the order hints, undos, bombs, swaps: with hints null and
    // undos 3 the text is "3". When all four are null the text falls back to the ad string.
    val amount = reward.hints ?: reward.undos ?: reward.bombs ?: reward.swaps
    tvAmount.text = amount?.toString() ?: tvAmount.context.getString(R.string.shop_reward_boosters_ad)
}

@BindingAdapter("bind:shopBoostersType")
fun setBoostersType(tvType: TextView, reward: ShopReward) {
    val res = tvType.context.resources
    // Branches are tried in the same order as in setBoostersAmount, so the amount and the label
    // describe the same booster. Each !! relies on its hasX() check implying that the count is
    // set. The count picks the plural form, for example 1 hint against 5 hints.
    val type = when {
        reward.hasHints()  -> res.getQuantityString(R.plurals.shop_booster_hints,  reward.hints!!)
        reward.hasUndos()  -> res.getQuantityString(R.plurals.shop_booster_undos,  reward.undos!!)
        reward.hasBombs()  -> res.getQuantityString(R.plurals.shop_booster_bombs,  reward.bombs!!)
        reward.hasSwaps()  -> res.getQuantityString(R.plurals.shop_booster_swaps,  reward.swaps!!)
        reward.hasNoAds    -> res.getString(R.string.shop_reward_boosters_no_ads)
        else               -> null
    }

    // When no branch matches, the text becomes null and any earlier label is cleared.
    tvType.text = type
}

@BindingAdapter(value = ["sale", "popular"])
fun setSaleBadge(tvSale: TextView, sale: Int?, popular: Boolean) {
    // A sale value wins over popular: sale 30 with popular true shows "30%". A sale of 0 still
    // shows "0%"; only a null sale falls through to popular.
    when {
        sale != null -> {
            tvSale.text = "$sale" + "%"
            tvSale.visibility = View.VISIBLE
        }

        popular -> {
            tvSale.text = "BEST"
            tvSale.visibility = View.VISIBLE
        }

        else -> {
            tvSale.visibility = View.GONE
        }
    }
}

@BindingAdapter("textColor")
fun setTextColorByType(view: TextView, type: BonusType) {
    if (type == BonusType.VIOLET) {
        // These literals are Long in Kotlin because they exceed the Int range, so toInt() turns
        // them into the signed ARGB ints that setTextColor takes. Every type other than VIOLET
        // gets the second colour.
        view.setTextColor(0xFFBC5EF9.toInt())
    } else {
        view.setTextColor(0xFFFDA82E.toInt())
    }
}

/**
 * This replaces any touch listener already set on the view.
 */
fun View.setButtonTouchListener(button: AppCompatButton) {
    setOnTouchListener(PressedStateTouchListener(button))
}

fun ShopReward.getRewardColor(context: Context): Int {
    // The boosters are checked in the same order as in the text adapters, and a reward with none
    // of them gets the gold colour.
    return when {
        hasHints() ->  ContextCompat.getColor(context, R.color.colorContentHint)
        hasUndos() ->  ContextCompat.getColor(context, R.color.colorContentUndo)
        hasBombs() ->  ContextCompat.getColor(context, R.color.colorContentBomb)
        hasSwaps() ->  ContextCompat.getColor(context, R.color.colorContentSwap)
        else       ->  ContextCompat.getColor(context, R.color.colorContentGold)
    }
}

/**
 * The adapters above under the names the shop row bindings (databinding/ShopItem*BindingImpl) call;
 * they pass null while the row has no item.
 */
object ShopBindingAdapters {
    /**
     * A null reward falls back to the same gold colour, so a colour is returned in every case.
     */
    @JvmStatic
    fun rewardColor(reward: ShopReward?, context: Context): Int =
        reward?.getRewardColor(context) ?: ContextCompat.getColor(context, R.color.colorContentGold)

    /**
     * This wrapper and the two below skip the call on null, so the view keeps whatever it showed
     * before.
     */
    @JvmStatic
    fun bindDecor(imvDecor: ImageView, decor: ItemDecor?) {
        decor?.let { setDecorIcon(imvDecor, it) }
    }

    @JvmStatic
    fun bindAmount(tvAmount: TextView, reward: ShopReward?) {
        reward?.let { setBoostersAmount(tvAmount, it) }
    }

    @JvmStatic
    fun bindType(tvType: TextView, reward: ShopReward?) {
        reward?.let { setBoostersType(tvType, it) }
    }

    /**
     * Unlike the other wrappers, this passes nulls through to setSaleBadge, where a null sale
     * without popular hides the badge.
     */
    @JvmStatic
    fun bindSale(tvSale: TextView, sale: Int?, popular: Boolean) = setSaleBadge(tvSale, sale, popular)

    /** Violet or gold text; no bonus type leaves the colour as it is. */
    @JvmStatic
    fun bindBonusType(view: TextView, type: BonusType?) {
        type?.let { setTextColorByType(view, it) }
    }

    /** A gift that can be taken now bounces to draw the eye. */
    @JvmStatic
    fun bindEnabled(view: View, enabled: Boolean) = setAnimationEnabled(view, enabled)

    /**
     * This behaves like bindEnabled and shares the same tag-held animator.
     */
    @JvmStatic
    fun setGiftHighlighted(view: View, highlighted: Boolean) = setAnimationEnabled(view, highlighted)

    @JvmStatic
    fun setBonusTextStyle(view: TextView, type: BonusType?) = bindBonusType(view, type)
}
