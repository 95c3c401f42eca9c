/*
 * Draws a guess grid on top of two background images inside a box-with-constraints scope, with a
 * retry button below it, all in one vertically scrolling column. The number of rows and columns
 * comes from the game's maxGuesses and wordLength. Each cell shows either a submitted guess with
 * its status, the word currently being typed, or nothing. The column and the button share one
 * scroll state. The invoke extension must run inside a BoxWithConstraintsScope, because that scope
 * supplies the matchParentSize modifier used by the first image.
 */
package com.obnenor.numberama.wordle.ui

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.obnenor.numberama.R
import com.obnenor.numberama.wordle.TryAgainHandler
import com.obnenor.numberama.wordle.model.EqualityStatus
import com.obnenor.numberama.wordle.model.WordStatus
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.wordle.WordleState
import rewards.RewardState

/**
 * The constructor holds all inputs so the composable extension below takes no parameters; hardMode
 * only enlarges the cells, and showHints reaches the button as its adRemoved argument.
 */
class GameGridBoxContent(
    private val context: Context,
    private val scrollState: ScrollState,
    private val boardState: WordleState,
    private val keyboardState: RewardState,
    private val onSubmit: TryAgainHandler,
    private val showHints: Boolean,
    private val hardMode: Boolean,
) {

    @OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
    @Composable
    fun BoxWithConstraintsScope.invoke() {
        // The first image stretches over the whole box, while the second only spans the width at
        // its own height, so it covers the top of the first; both images are decorative and have
        // no content description.
        Image(
            painter = rememberDrawablePainter(AppCompatResources.getDrawable(context, R.drawable.bg_numbers)),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )

        Image(
            painter = rememberDrawablePainter(AppCompatResources.getDrawable(context, R.drawable.bg_wordle)),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillBounds
        )

        // Providing null for the overscroll configuration turns off the overscroll effect for the
        // scrolling column inside this block.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 2.dp)
                    .verticalScroll(scrollState)
            ) {
                Spacer(Modifier.size(16.dp))
                // Reading the game, its guesses and the typed word once per composition gives
                // every cell in this pass the same values.
                val gameStateSnapshot= boardState.game
                val gridSnapshot = gameStateSnapshot.guesses
                val enteringWordSnapshot = boardState.currentlyEnteringWord
                for (rowIndex in 0..<gameStateSnapshot.maxGuesses) {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 5.dp),
                        horizontalArrangement = Arrangement.Absolute.spacedBy(5.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        for (colIndex in 0..<gameStateSnapshot.wordLength) {
                            // Submitted rows show their guess and status; the row right after them shows the word being typed
                            val (letter: Char?, state: EqualityStatus?) =
                                if (rowIndex < gridSnapshot.size) {
                                    // For example, with two submitted guesses, rows 0 and 1 come
                                    // from this branch, row 2 shows the typed word, and the
                                    // remaining rows stay blank.
                                    val gridItem = gridSnapshot[rowIndex]
                                    // A fully correct word marks every cell Correct; otherwise
                                    // each column's status is read by index from equalityStatuses.
                                    gridItem.number[colIndex] to when (val wordStatus = gridItem.wordStatus) {
                                        WordStatus.Correct -> EqualityStatus.Correct
                                        is WordStatus.Incorrect -> wordStatus.equalityStatuses[colIndex]
                                    }
                                } else {
                                    if (rowIndex == gridSnapshot.size) {
                                        // getOrNull leaves cells past the typed length empty, and
                                        // a null word gives an empty row.
                                        enteringWordSnapshot?.getOrNull(colIndex)
                                    } else {
                                        null
                                    } to null
                                }

                            // With two guesses and two characters typed, the cursor sits at row 2,
                            // column 2; once the typed length reaches wordLength, no column
                            // matches, so no cursor is shown.
                            val isCursor =
                                (rowIndex == gridSnapshot.size && colIndex == (enteringWordSnapshot?.length
                                    ?: 0))

                            // weight(1f) gives every cell an equal share of the row width after
                            // the 5 dp gaps.
                            NumberCharacterBox(
                                character = letter,
                                state = state,
                                isSelected = isCursor,
                                large = hardMode,
                                modifier = Modifier.weight(1f)
                            )
                        }
                    }
                }
                Spacer(Modifier.size(16.dp))
                val buttonModifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .fillMaxWidth().align(Alignment.CenterHorizontally)
                // The button receives the same scroll state as the column it sits in.
                TryAgainButton(
                    game = boardState,
                    rewardState = keyboardState,
                    handler = onSubmit,
                    adRemoved = showHints,
                    scroll = scrollState,
                    modifier = buttonModifier
                )
            }
        }

    }
}
