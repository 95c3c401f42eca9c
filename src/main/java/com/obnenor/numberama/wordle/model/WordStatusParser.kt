package com.obnenor.numberama.wordle.model

/**
 * The stored "word_status_type" numbers of a guess: 1 for a solved guess, 0 for one with
 * per-position statuses (the same numbers the synced results use).
 */
object WordStatusParser {
    const val incorrect = 0
    const val correct = 1
}
