package tutorial

/**
 * Which short in-game tutorial ShowTutorialEvent (and hintEvent) asks the screen to show.
 */
enum class TutorialType {
    Hint,
    Swap
}
