package tips

/** What the top-bar bubbles show: one tip, or none. */
sealed class TipEvent

data class TipShown(val info: TipInfo) : TipEvent()

object TipsHidden : TipEvent()
