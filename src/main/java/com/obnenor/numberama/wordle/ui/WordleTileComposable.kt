/*
 * Wraps KeyboardKey in a composable lambda and forwards the tile text, modifier, equality status,
 * enabled flag and click callback unchanged.
 */
package com.obnenor.numberama.wordle.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obnenor.numberama.wordle.model.EqualityStatus

internal fun WordleTileComposable(
    text: String,
    modifier: Modifier,
    tile: EqualityStatus,
    enabled: Boolean,
    onClick: () -> Unit,
): @Composable () -> Unit = {
    KeyboardKey(text, modifier, tile, enabled, onClick)
}
