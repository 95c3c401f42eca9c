/*
 * Models the on-screen keyboard as a list of keys, each a button character with an optional
 * comparison status; the only variant, NumberKeyboard, starts with the digits 0 to 9 and no
 * status.
 */
package com.obnenor.numberama.wordle.model

import androidx.annotation.Keep

sealed class Keyboard(open val keys: List<Key>) {

    /**
     * Gives a keyboard of the same kind with new keys, so statuses can be replaced without
     * rebuilding the type.
     */
    abstract fun withKeys(keys: ArrayList<Key>): NumberKeyboard

    data class Key(
        val button: Char,
        val equalityStatus: EqualityStatus?,
    ) {
        @Keep
        companion object {
            val numberKeys = (0..9).map { it.toString().toCharArray()[0] }
        }
    }

    data class NumberKeyboard(
        override val keys: List<Key> = (
            Key.numberKeys
                .map { Key(it, null) }
            ),
    ) : Keyboard(keys) {

        override fun withKeys(keys: ArrayList<Key>) = copy(keys = keys)

        override fun toString() = "Numbers(keys=$keys)"
    }
}
