package com.obnenor.numberama.tutorial

/**
 * In-game tutorial moments that are tracked once each.
 */
enum class TutorialEvent {
    LAST_FIRST_MATCH
}
