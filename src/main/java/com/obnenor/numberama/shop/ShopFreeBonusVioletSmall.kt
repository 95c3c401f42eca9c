/*
 * Builds a violet-tier free daily bonus row with a caller-chosen animation flag. It matches the
 * golden small row field for field. Only the tier passed to ShopItem and the class tested in
 * equals and isSameItem differ, so a golden and a violet row with equal values are never equal.
 */
package com.obnenor.numberama.shop

import diff.DiffItem
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusData

class ShopFreeBonusVioletSmall(
  val zz_bonusList: List<FreeDailyBonusData>,
  val zz_animateIfAvailable: Boolean,
  val zz_timeNextGiftAvailable: Long
) :
  ShopItem(
    zz_bonusList,
    zz_timeNextGiftAvailable,
    zz_animateIfAvailable,
    BonusType.VIOLET
  ) {

  override fun getBonuses() = zz_bonusList

  override fun getTimeNextGift() = zz_timeNextGiftAvailable

  override fun getAnimateIfAvailable() = zz_animateIfAvailable

  /**
   * Returns true for any DiffItem; the class check happens in isSameItem and equals.
   */
  override fun acceptsItem(item: DiffItem) = true

  override fun isSameItem(item: DiffItem) = item is ShopFreeBonusVioletSmall && this == item

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ShopFreeBonusVioletSmall) return false
    if (zz_bonusList != other.zz_bonusList) return false
    if (zz_timeNextGiftAvailable != other.zz_timeNextGiftAvailable) return false
    // The tier is left out of the comparison because it is always VIOLET here.
    return zz_animateIfAvailable == other.zz_animateIfAvailable
  }

  override fun hashCode(): Int {
    val result = (zz_bonusList.hashCode() * 31 + zz_timeNextGiftAvailable.hashCode()) * 31
    return zz_animateIfAvailable.hashCode() + result
  }

  override fun toString() =
    "ShopFreeBonusVioletSmall(bonusList=$zz_bonusList, timeNextGiftAvailable=$zz_timeNextGiftAvailable, animateIfAvailable=$zz_animateIfAvailable)"
}
