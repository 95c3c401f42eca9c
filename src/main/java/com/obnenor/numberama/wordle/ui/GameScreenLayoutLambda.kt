/*
 * Turns the game screen into a composable lambda: the class implements @Composable () -> Unit, so
 * an instance can be passed wherever content is expected, and invoke passes its stored values to
 * GameScreen.
 */
package com.obnenor.numberama.wordle.ui

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.wordle.WordleState
import rewards.RewardState
import com.obnenor.numberama.wordle.BackPressedHandler
import com.obnenor.numberama.wordle.CharacterInputHandler
import com.obnenor.numberama.wordle.TryAgainHandler
import com.obnenor.numberama.wordle.TutorialClickHandler

class GameScreenLayoutLambda(
    private val uiState: WordleState,
    private val inputState: RewardState,
    private val letterInput: CharacterInputHandler,
    private val gameHandle: TryAgainHandler,
    private val hintState: BackPressedHandler,
    private val hintCallback: TutorialClickHandler,
    private val keyboardEnabled: Boolean,
    private val rootView: ViewGroup,
    private val elapsedTime: State<Long>,
    private val isDark: Boolean,
    private val modifier: Modifier
) : @Composable (() -> Unit) {
    
    @Composable
    override fun invoke() {
        // Field and parameter names differ: isDark feeds wide, keyboardEnabled feeds adRemoved and
        // elapsedTime feeds timeLeft, so a rename on either side must keep this mapping.
        GameScreen(
            game = uiState,
            rewardState = inputState,
            inputHandler = letterInput,
            handler = gameHandle,
            backHandler = hintState,
            tutorialHandler = hintCallback,
            adRemoved = keyboardEnabled,
            group = rootView,
            timeLeft = elapsedTime,
            wide = isDark,
            modifier = modifier
        )
    }
}
