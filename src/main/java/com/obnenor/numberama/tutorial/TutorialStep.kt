package com.obnenor.numberama.tutorial

/**
 * The steps of the paged tutorial, run in this order: the four pair rules, pairs line by line,
 * the hint and add buttons, then the goal; after THE_GOAL the tutorial finishes.
 */
enum class TutorialStep {
    HORIZONTAL_EQUAL_PAIRS,
    VERTICAL_EQUAL_PAIRS,
    HORIZONTAL_SUM_10_PAIRS,
    VERTICAL_SUM_10_PAIRS,
    PAIRS_LINE_BY_LINE,
    HINT,
    ADD,
    THE_GOAL
}
