package com.obnenor.numberama.tutorial

/**
 * The short extra tutorials shown in a game; value is the "Type" of the "Tutorial Additional"
 * event.
 */
enum class TutorialAdditionalEvent(val value: String) {
    HINT("Hint"),
    SWAP("Swap")
}
