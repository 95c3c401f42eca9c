package tutorial

/**
 * Which of the paged tutorial's three bottom indicators is selected (TutorialBottomIndicatorView).
 */
enum class IndicatorPosition {
    FIRST,
    SECOND,
    THIRD,
}
