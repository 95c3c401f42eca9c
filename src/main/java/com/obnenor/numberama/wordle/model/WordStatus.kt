/*
 * The result of checking a guess: Correct, or Incorrect with one EqualityStatus per position.
 */
package com.obnenor.numberama.wordle.model

sealed class WordStatus {
    object Correct : WordStatus()
    data class Incorrect(val equalityStatuses: Array<EqualityStatus>) : WordStatus() {
        /**
         * Overridden because a data class compares arrays by identity; these compare and hash by
         * content, so equal status arrays match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Incorrect

            if (!equalityStatuses.contentEquals(other.equalityStatuses)) return false

            return true
        }

        override fun hashCode(): Int {
            return equalityStatuses.contentHashCode()
        }
    }
}
