package tips

/** A tip waiting for, or shown in, a top-bar bubble. */
sealed class TipInfo(val type: TipType)

object ShopTipInfo : TipInfo(TipType.SHOP)

object AchievementTipInfo : TipInfo(TipType.ACHIEVEMENTS)

object LeagueTipInfo : TipInfo(TipType.LEVEL)
