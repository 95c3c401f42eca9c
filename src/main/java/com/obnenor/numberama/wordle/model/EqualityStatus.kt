package com.obnenor.numberama.wordle.model

/**
 * How one digit of a guess compares with the puzzle's number: in its place (COMPLETE), in the
 * number at another place (MISPLACED) or not in it (MISSING). The code also names them Correct,
 * WrongPosition and Incorrect, and CORRECT, WRONG_PLACE and NOT_INCLUDED. Saved games store the
 * ordinal.
 */
enum class EqualityStatus {
    COMPLETE, MISPLACED, MISSING;

    companion object {
        @JvmField val Correct = COMPLETE
        @JvmField val WrongPosition = MISPLACED
        @JvmField val Incorrect = MISSING

        @JvmField val CORRECT = COMPLETE
        @JvmField val WRONG_PLACE = MISPLACED
        @JvmField val NOT_INCLUDED = MISSING
    }
}
