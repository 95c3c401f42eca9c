/*
 * Wraps GameKeyboard in a composable lambda that captures the state, modifier, enabled flag and
 * click handler, so the keyboard can be passed as content.
 */
package com.obnenor.numberama.wordle.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.wordle.WordleState

internal fun GameKeyboardComposable(
    keyboardState: WordleState,
    modifier: Modifier,
    enabled: Boolean,
    onKeyClick: (Char) -> Unit,
): @Composable () -> Unit = {
    GameKeyboard(keyboardState, modifier, enabled, onKeyClick)
}
