/*
 * Builds a golden-tier free daily bonus row whose animation flag comes from the caller. The
 * overridden getters return this class's own fields, so ShopItem's isAvailableNow is true only
 * when the timestamp is 0 and the bonus list is not empty.
 */
package com.obnenor.numberama.shop

import diff.DiffItem
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusData

class ShopFreeBonusGoldenSmall(
  val zz_bonusList: List<FreeDailyBonusData>,
  val zz_animateIfAvailable: Boolean,
  val zz_timeNextGiftAvailable: Long
) : ShopItem(zz_bonusList, zz_timeNextGiftAvailable, zz_animateIfAvailable, BonusType.GOLDEN) {

  override fun getBonuses() = zz_bonusList

  override fun getTimeNextGift() = zz_timeNextGiftAvailable

  override fun getAnimateIfAvailable() = zz_animateIfAvailable

  /**
   * Returns true for every item; only isSameItem checks the type.
   */
  override fun acceptsItem(item: DiffItem) = true

  override fun isSameItem(item: DiffItem) = item is ShopFreeBonusGoldenSmall && this == item

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ShopFreeBonusGoldenSmall) return false
    if (zz_bonusList != other.zz_bonusList) return false
    if (zz_timeNextGiftAvailable != other.zz_timeNextGiftAvailable) return false
    // bonusType is not compared, since every instance of this class is GOLDEN.
    return zz_animateIfAvailable == other.zz_animateIfAvailable
  }

  override fun hashCode(): Int {
    // Two rows with the same list and time but different animation flags differ by the Boolean
    // hash (1231 for true, 1237 for false).
    val result = (zz_bonusList.hashCode() * 31 + zz_timeNextGiftAvailable.hashCode()) * 31
    return zz_animateIfAvailable.hashCode() + result
  }

  override fun toString() =
    "ShopFreeBonusGoldenSmall(bonusList=$zz_bonusList, timeNextGiftAvailable=$zz_timeNextGiftAvailable, animateIfAvailable=$zz_animateIfAvailable)"
}
