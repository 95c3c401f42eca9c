package minitutorial

/** The mini tutorial popups: the first/last number pair, the field, "make a pair", hints, undo and the swaps button. */
enum class MiniTutorialType {
    FirstLastNumber, Field, MakePair, Hints, Undo, SwapsButton
}
