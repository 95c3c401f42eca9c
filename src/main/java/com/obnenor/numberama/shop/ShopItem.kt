package com.obnenor.numberama.shop

import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusData

abstract class ShopItem(
  val zz_bonuses: List<FreeDailyBonusData>,
  val zz_timeNextGift: Long,
  val zz_animate: Boolean,
  val tier: BonusType
) : ShopListItem() {

  open fun getBonuses() = zz_bonuses

  open fun getTimeNextGift() = zz_timeNextGift

  /**
   * Available only when no wait remains and there is at least one bonus to give.
   */
  fun isAvailableNow() = getTimeNextGift() == 0L && getBonuses().isNotEmpty()

  open fun getAnimateIfAvailable() = zz_animate

  /** The bonus tier (golden or violet), as the free daily bonus dialog takes it. */
  val bonusType: BonusType get() = tier

  fun freeDailyBonuses(): List<FreeDailyBonusData> = getBonuses()
}
