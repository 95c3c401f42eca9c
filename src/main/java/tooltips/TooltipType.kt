package tooltips

/** The tool tooltips: a premium bomb or swap that is still charging. */
sealed class TooltipType {
    object BombCharging : TooltipType()
    object SwapCharging : TooltipType()
}
