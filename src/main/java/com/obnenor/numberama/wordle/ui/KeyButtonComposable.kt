/*
 * Wraps KeyboardKeyItem in a composable lambda; a null modifier falls back to the empty Modifier,
 * so callers may leave it out.
 */
package com.obnenor.numberama.wordle.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obnenor.numberama.wordle.model.Keyboard

internal fun KeyButtonComposable(
    key: Keyboard.Key,
    onKeyClick: (Char) -> Unit,
    enabled: Boolean,
    modifier: Modifier?,
): @Composable () -> Unit =
    {
        KeyboardKeyItem(key, onKeyClick, enabled, modifier ?: Modifier)
    }
