package com.obnenor.numberama.tutorial

/**
 * How a tutorial (or one of its steps) ended, as the tutorial events report it ("Result").
 */
enum class TutorialResult(val value: String) {
    FINISHED("Finished"),
    SKIPPED("Skipped")
}

typealias TutorialState = TutorialResult
