package com.obnenor.numberama.wordle.model

import com.obnenor.numberama.wordle.model.WordStatus.Correct
import com.obnenor.numberama.wordle.model.WordStatus.Incorrect
import app.wordle.Guess

data class WordleGame(
    val originalNumber: String,
    val guesses: List<Guess>,
    val wordLength: Int,
    val maxGuesses: Int,
    val keyboardKeys: Keyboard,
) {
    val keyboardWithStatus: Keyboard = run {
        // Pairs each guessed character with its status, grouped by uppercase character so case
        // never splits a key.
        val keyStatuses = guesses
            .flatMap {
                it.number.mapIndexed { i, ch ->
                    when (val wordStatus = it.wordStatus) {
                        // A solved guess has no per-position statuses, so every character counts
                        // as Correct.
                        Correct -> ch to EqualityStatus.Correct
                        is Incorrect -> ch to wordStatus.equalityStatuses[i]
                    }
                }
            }
            .groupBy { it.first.uppercaseChar() }

        // A key shows the best status any guess gave its character
        keyboardKeys.withKeys(keyboardKeys.keys.mapTo(ArrayList()) { key ->
            val equalityStatus = keyStatuses[key.button.uppercaseChar()]?.let { keys ->
                when {
                    keys.any { it.second == EqualityStatus.Correct } -> EqualityStatus.Correct
                    keys.any { it.second == EqualityStatus.WrongPosition } -> EqualityStatus.WrongPosition
                    keys.all { it.second == EqualityStatus.Incorrect } -> EqualityStatus.Incorrect
                    else -> null
                }
            }
            key.copy(
                equalityStatus = equalityStatus
            )
        })
    }

    val isSolved = guesses.any { it.wordStatus == Correct }
    /**
     * A solved game is never over, even when the last allowed guess solved it.
     */
    val isOver = guesses.count() == maxGuesses && !isSolved

    /** The keyboard as shown: each key with the best status the guesses gave it. */
    val keyboard: Keyboard get() = keyboardWithStatus

    /** Out of attempts without solving: the round has ended and can be tried again. */
    val isFinished: Boolean get() = isOver

}
