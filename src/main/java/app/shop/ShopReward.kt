/*
 * Describes what a shop item grants, and derives its icon and its reward category. Amounts are
 * nullable. The has-checks treat null or non-positive amounts as absent, while rewardType treats
 * any non-null amount, even zero, as present, so the icon and the category can disagree.
 * rewardType is computed once when the object is built and is stored in it.
 */
package app.shop

import app.inapp.ItemDecor
import com.obnenor.numberama.R
import app.shop.RewardType.*
import logging.Logger2
import java.io.Serializable

data class ShopReward(
    val hints: Int?,
    val undos: Int?,
    val bombs: Int?,
    val swaps: Int?,
    val addNumbers: Int?,
    val hasNoAds: Boolean,
) : Serializable {
    /**
     * Elvis binds tighter than the comparison, so this reads (hints ?: 0) > 0, and null or
     * negative means no hints.
     */
    fun hasHints() = hints ?: 0 > 0
    fun hasUndos()  = undos ?: 0 > 0
    fun hasBombs()  = bombs ?: 0 > 0
    fun hasSwaps()  = swaps ?: 0 > 0

    /** Drawable shown for this reward at the given pack size. */
    fun iconResFor(shopPackSize: ItemDecor) = when {
        // Branches are tried from top to bottom and the first match wins; e.g. hints 5, undos 2
        // and bombs 3 give the hint-bomb icon, never the hint-undo one.
        hasBombs() && hasHints() -> when (shopPackSize) {
            ItemDecor.SMALL -> R.drawable.ic_bms
            ItemDecor.MEDIUM -> R.drawable.ic_bmm
            ItemDecor.LARGE -> R.drawable.ic_bml
        }

        hasHints() && hasUndos() -> when (shopPackSize) {
            ItemDecor.SMALL  -> R.drawable.ic_hus
            ItemDecor.MEDIUM -> R.drawable.ic_hum
            ItemDecor.LARGE  -> R.drawable.ic_hul
        }

        hasHints() && hasSwaps() -> when (shopPackSize) {
            ItemDecor.SMALL  -> R.drawable.ic_hss
            ItemDecor.MEDIUM -> R.drawable.ic_hsm
            ItemDecor.LARGE  -> R.drawable.ic_hsl
        }

        hasHints() -> when (shopPackSize) {
            ItemDecor.SMALL  -> R.drawable.ic_hs
            ItemDecor.MEDIUM -> R.drawable.ic_hm
            ItemDecor.LARGE  -> R.drawable.ic_hl
        }

        hasBombs() -> when (shopPackSize) {
            ItemDecor.SMALL  -> R.drawable.ic_bs
            ItemDecor.MEDIUM -> R.drawable.ic_bm
            ItemDecor.LARGE  -> R.drawable.ic_bl
        }

        hasSwaps() -> when (shopPackSize) {
            ItemDecor.SMALL  -> R.drawable.panel_ic_swap_s_shop
            ItemDecor.MEDIUM -> R.drawable.panel_ic_swap_m_shop
            ItemDecor.LARGE  -> R.drawable.panel_ic_swap_l_shop
        }

        (addNumbers ?: 0) > 0 -> when (shopPackSize) {
            ItemDecor.SMALL  -> R.drawable.ic_ns
            ItemDecor.MEDIUM -> R.drawable.ic_nm
            ItemDecor.LARGE  -> R.drawable.ic_nl
        }

        // One icon serves every pack size, reached only when no amount above is positive.
        hasNoAds -> R.drawable.ic_crown_1

        else -> when (shopPackSize) {
            ItemDecor.SMALL  -> R.drawable.panel_ic_games_s
            ItemDecor.MEDIUM -> R.drawable.panel_ic_games_m
            ItemDecor.LARGE  -> R.drawable.panel_ic_games_l
        }
    }

    /** Reward category derived from which amounts are set. */
    val rewardType = when {
        // Any non-null tool amount together with no-ads gives NO_ADS_MIX first. Otherwise
        // three-way sets come before pairs and pairs before single tools; e.g. hints 0, undos null
        // and bombs 2 give HINTS_BOMBS.
        hasNoAds && (hints != null || undos != null || bombs != null || swaps != null) -> NO_ADS_MIX
        hints != null && undos != null && bombs != null -> HINTS_UNDOS_BOMBS
        hints != null && swaps != null && bombs != null -> HINTS_SWAPS_BOMBS
        hints != null && undos != null -> HINTS_UNDOS
        hints != null && bombs != null -> HINTS_BOMBS
        hints != null && swaps != null -> HINTS_SWAPS
        undos != null && bombs != null -> UNDOS_BOMBS
        swaps != null && bombs != null -> SWAPS_BOMBS
        hints != null -> HINTS
        undos != null -> UNDOS
        bombs != null -> BOMBS
        swaps != null -> SWAPS
        addNumbers != null -> ADD_NUMBERS
        hasNoAds -> NO_ADS
        else -> {
            // When every amount is null and no-ads is false, the case is logged and HINTS is used
            // so the property still gets a value.
            Logger2.log("wrong tool reward type")
            HINTS
        }
    }

    /**
     * Amount fields print with an Amount suffix, e.g. hints prints as hintsAmount.
     */
    override fun toString(): String {
        return "ShopReward(" +
                "hintsAmount=$hints, " +
                "undosAmount=$undos, " +
                "bombsAmount=$bombs, " +
                "swapsAmount=$swaps, " +
                "addNumbersAmount=$addNumbers, " +
                "hasNoAds=$hasNoAds" +
                ")"
    }
}
