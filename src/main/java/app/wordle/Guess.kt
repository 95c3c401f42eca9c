/*
 * Holds one guessed number together with its word status.
 */
package app.wordle

import com.obnenor.numberama.wordle.model.WordStatus

data class Guess(val number: String, val wordStatus: WordStatus)
