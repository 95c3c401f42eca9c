/*
 * Fills a Bundle with the bonus screen arguments: the animation flag, the bonus type as a
 * Serializable, the rewards copied into an ArrayList of parcelables, and the source stored as its
 * enum ordinal.
 */
package com.obnenor.numberama.shop.daily_free_bonus

import android.os.Bundle
import com.obnenor.numberama.shop.BonusType
import analytics.ShopOpenedSource

class BonusArgsLambda(
    private val bonusType: BonusType,
    private val rewards: List<FreeDailyBonusData>,
    private val source: ShopOpenedSource,
    private val hasAnimation: Boolean
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putBoolean("EXTRA_HAS_ANIMATION", hasAnimation)
        bundle.putSerializable("BONUS_TYPE", bonusType)
        bundle.putParcelableArrayList(
            "EXTRA_REWARD",
            ArrayList(rewards)
        )
        bundle.putInt("ShopOpenedSource", source.ordinal)
    }
}
