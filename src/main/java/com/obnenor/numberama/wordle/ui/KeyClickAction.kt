/*
 * Binds a key to the click handler and passes that key's button character when invoked.
 */
package com.obnenor.numberama.wordle.ui

import com.obnenor.numberama.wordle.model.Keyboard

fun KeyClickAction(onKeyClick: (Char) -> Unit, key: Keyboard.Key): () -> Unit = {
    onKeyClick(key.button)
}
