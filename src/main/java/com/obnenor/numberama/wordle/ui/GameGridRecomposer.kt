/*
 * Wraps the GameGrid composable in an object that captures all its arguments up front, so a caller
 * can draw the grid by invoking the instance with no parameters.
 */
package com.obnenor.numberama.wordle.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.wordle.WordleState
import com.obnenor.numberama.wordle.TryAgainHandler
import rewards.RewardState

class GameGridRecomposer(
    private val boardState: WordleState,
    private val keyboardState: RewardState,
    private val onSubmit: TryAgainHandler,
    private val hardMode: Boolean,
    private val showHints: Boolean,
    private val modifier: Modifier
) {

    /**
     * Each call forwards the stored values unchanged.
     */
    @Composable
    operator fun invoke() {
        GameGrid(
            game = boardState,
            rewardState = keyboardState,
            showHints = showHints,
            hardMode = hardMode,
            handler = onSubmit,
            modifier = modifier
        )
    }
}
