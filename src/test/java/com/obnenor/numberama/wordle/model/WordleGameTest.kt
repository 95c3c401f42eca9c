/*
 * Checks what WordleGame derives from guesses whose statuses are given ready-made: each keyboard
 * key's status, and the solved and over flags. No scoring happens here; every game has code
 * "1123", and the third miss ends it.
 */
package com.obnenor.numberama.wordle.model

import app.wordle.Guess
import com.obnenor.numberama.wordle.model.EqualityStatus.Companion.Correct
import com.obnenor.numberama.wordle.model.EqualityStatus.Companion.Incorrect
import com.obnenor.numberama.wordle.model.EqualityStatus.Companion.WrongPosition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class WordleGameTest {

    private fun game(vararg guesses: Guess) =
        WordleGame("1123", guesses.toList(), 4, 3, Keyboard.NumberKeyboard())

    /**
     * Null when no guess has marked the key's digit.
     */
    private fun status(game: WordleGame, key: Char) =
        game.keyboardWithStatus.keys.first { it.button == key }.equalityStatus

    @Test
    fun `a key shows the best status its digit got, untried keys none`() {
        val game = game(
            Guess("1311", WordStatus.Incorrect(arrayOf(Correct, WrongPosition, WrongPosition, Incorrect))),
            Guess("4563", WordStatus.Incorrect(arrayOf(Incorrect, Incorrect, Incorrect, WrongPosition))),
        )
        // '1' got Correct, WrongPosition and Incorrect across "1311"; the best of these, Correct,
        // shows.
        assertEquals(Correct, status(game, '1'))
        assertEquals(WrongPosition, status(game, '3'))
        assertEquals(Incorrect, status(game, '4'))
        assertNull(status(game, '9'))
        assertFalse(game.isSolved)
        assertFalse(game.isOver)
    }

    @Test
    fun `a solved puzzle is won, not over, and the last failed attempt ends it`() {
        val miss = Guess("4567", WordStatus.Incorrect(arrayOf(Incorrect, Incorrect, Incorrect, Incorrect)))
        // Solved on the last allowed guess: won, and over stays false, since over means lost.
        val solved = game(miss, miss, Guess("1123", WordStatus.Correct))
        assertTrue(solved.isSolved)
        assertFalse(solved.isOver)
        assertEquals(Correct, status(solved, '2'))

        // Three misses use up every attempt without the code.
        val lost = game(miss, miss, miss)
        assertFalse(lost.isSolved)
        assertTrue(lost.isOver)
    }
}
