package com.obnenor.numberama.tutorial

/**
 * The description pages of the paged tutorial, one a value in this order; PAIRS_LINE_BY_LINE has
 * a second page for the second half of its step.
 */
enum class TutorialStepDescription {
    HORIZONTAL_EQUAL_PAIRS,
    VERTICAL_EQUAL_PAIRS,
    HORIZONTAL_SUM_10_PAIRS,
    VERTICAL_SUM_10_PAIRS,
    PAIRS_LINE_BY_LINE,
    PAIRS_LINE_BY_LINE_2,
    HINT,
    ADD,
    THE_GOAL
}
