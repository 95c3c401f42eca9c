package hints

/** The tool hints: a premium bomb or swap tapped while it is still charging. */
sealed class ToolHintType {
    object BombCharging : ToolHintType()
    object SwapCharging : ToolHintType()
}
