package minitutorial

/** Which tool button a mini tutorial highlights. */
enum class ToolButtonHighlight {
    Hint, Swaps
}
