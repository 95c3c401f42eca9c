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

  /** The bonus tier (golden or violet), as the free daily bonus dialog and the row bindings read it. */
  @JvmField
  val bonusType: BonusType = tier

  /** Milliseconds until the next gift; 0 when one can be taken. */
  fun getRemainingTime(): Long = getTimeNextGift()

  /** A gift is waiting (the row shows its badge). */
  fun isNewGift(): Boolean = isAvailableNow()

  /** The row draws attention to a waiting gift. */
  fun isInDailyGiftMode(): Boolean = getAnimateIfAvailable()

  fun freeDailyBonuses(): List<FreeDailyBonusData> = getBonuses()
}
