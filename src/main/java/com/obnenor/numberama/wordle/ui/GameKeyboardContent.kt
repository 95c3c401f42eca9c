/*
 * Builds the keyboard body as content for a BoxWithConstraints scope. The body is two top-aligned
 * rows of KeyboardKeyItem, spaced 3dp apart, and each row is followed by a 4dp spacer. Both rows
 * read from keyboardState.game.keyboard.keys, and every item gets the same click handler and
 * enabled flag.
 */
package com.obnenor.numberama.wordle.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.wordle.WordleState

internal fun GameKeyboardContent(
    keyCount: Int,
    keyboardState: WordleState,
    onKeyClick: (Char) -> Unit,
    enabled: Boolean,
): @Composable BoxWithConstraintsScope.() -> Unit {
    // The keys are split evenly across two rows
    val wrapCount = keyCount / 2
    return {
        Column() {
            Row(
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.Top
            ) {
                repeat(wrapCount) {
                    KeyboardKeyItem(keyboardState.game.keyboard.keys[it], onKeyClick, enabled, Modifier)
                }
            }
            Spacer(modifier = Modifier.Companion.size(4.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.Top
            ) {
                repeat(wrapCount) {
                    KeyboardKeyItem(
                        keyboardState.game.keyboard.keys[wrapCount + it],
                        onKeyClick,
                        enabled,
                        Modifier
                    )
                }
            }
            Spacer(modifier = Modifier.Companion.size(4.dp))
        }
    }
}
