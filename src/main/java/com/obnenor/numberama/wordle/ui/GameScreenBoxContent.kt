/*
 * Lays out one game screen inside a BoxWithConstraints. The wide flag picks the width fraction and
 * the top offset, and uiState.screenState picks a timer view, the grid-and-keyboard column, or
 * nothing. A Box with the top image and toolbar comes next, then the given Android view is pinned
 * to the bottom edge. All inputs come through the constructor, and invoke must be called with the
 * scope it lays out in.
 */
package com.obnenor.numberama.wordle.ui

import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.wordle.ScreenState
import app.wordle.WordleState
import rewards.RewardState
import com.obnenor.numberama.wordle.BackPressedHandler
import com.obnenor.numberama.wordle.CharacterInputHandler
import com.obnenor.numberama.wordle.TryAgainHandler
import com.obnenor.numberama.wordle.TutorialClickHandler

/**
 * Holds the screen's state, handlers and hosting ViewGroup for one invoke call; some values change
 * names on the way, for example keyboardEnabled becomes the grid's hardMode.
 */
class GameScreenBoxContent(
    private val wide: Boolean,
    private val uiState: WordleState,
    private val elapsedTime: State<Long>,
    private val inputState: RewardState,
    private val gameHandle: TryAgainHandler,
    private val keyboardEnabled: Boolean,
    private val letterInput: CharacterInputHandler,
    private val hintState: BackPressedHandler,
    private val hintCallback: TutorialClickHandler,
    private val rootView: ViewGroup
) {

    @Composable
    fun invoke(boxWithConstraintsScope: BoxWithConstraintsScope) {
        //КОНТЕНТ БЛОК
        val contentSize = if (wide) 0.6f else 0.8f
        // The grid height cap comes from the available width: 400dp wide with wide false gives
        // 400 × 0.8 = 320dp; on a short screen it leaves room below for the spacer and the
        // keyboard's two rows (keys of 42dp, 62dp when wide), so every key shows.
        val contentStartOffset = if (wide) 410.dp else 190.dp
        // With wide false and a box 600dp high, the height bound is 600 − 190 − 108 = 302dp, under
        // the 320dp width bound, so the grid gets 302dp; any box under 298dp high clamps to 0dp.
        val maxHeight = minOf(boxWithConstraintsScope.maxWidth * contentSize,
            boxWithConstraintsScope.maxHeight - contentStartOffset - (if (wide) 148.dp else 108.dp)).coerceAtLeast(0.dp)
        // Only TIMER and GAME_ACTIVE draw here; other states leave this area empty, while the
        // toolbar and bottom view still appear.
        when (uiState.screenState) {
            ScreenState.TIMER -> TimerScreen(elapsedTime, wide)
            ScreenState.GAME_ACTIVE -> {
                Column(
                    modifier = with(boxWithConstraintsScope) {
                        Modifier
                            .offset(y = contentStartOffset)
                            .align(Alignment.TopCenter)
                    },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    GameGrid(
                        game = uiState,
                        rewardState = inputState,
                        handler = gameHandle,
                        hardMode = keyboardEnabled,
                        showHints = wide,
                        modifier = Modifier
                            .fillMaxWidth(contentSize)
                            .heightIn(min = 0.dp, max = maxHeight)
                            .align(Alignment.CenterHorizontally)
                    )
                    Spacer(modifier = Modifier.size(16.dp))
                    GameKeyboard(
                        state = uiState,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        enabled = wide,
                        inputHandler = letterInput,
                    )
                }
            }
            else -> {}
        }

        // Composed after the content, so it is drawn over the grid; TopImage shows only during
        // GAME_ACTIVE, the toolbar in every state.
        Box {
            if (uiState.screenState == ScreenState.GAME_ACTIVE) {
                TopImage(isVertical = wide)
            }
            WordleToolbar(
                backPressedHandler = hintState,
                tutorialClickHandler = hintCallback,
                isVertical = wide
            )
        }

        // The factory returns the existing rootView instead of creating one; an Android view can
        // have only one parent, so rootView must not be attached elsewhere.
        AndroidView(
            factory = { rootView },
            modifier = with(boxWithConstraintsScope) {
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomStart)
            }
        )
    }
}
