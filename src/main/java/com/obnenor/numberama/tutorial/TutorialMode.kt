package com.obnenor.numberama.tutorial

/**
 * Which tutorial stage was opened ("Stage" of the tutorial open events).
 */
enum class TutorialMode(val value: String) {
    MAIN_MECHANICS("Main Mechanics"),
    MODE_SPECIFIC("Mode Specific")
}
