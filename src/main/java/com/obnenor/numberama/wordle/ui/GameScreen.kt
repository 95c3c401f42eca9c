/*
 * Compose screens for the word game. GameScreen and GameGrid each open a BoxWithConstraints and
 * hand their arguments to a content object, GameScreenBoxContent or GameGridBoxContent, which is
 * then invoked inside that scope. TryAgainButton shows an inflated view-binding button once a game
 * is finished, swapping it for a progress view while a reward video loads and scrolling to the
 * bottom so it stays in view. TimerScreen reads a millisecond countdown from State and shows it as
 * hh:mm:ss over a stretched drawable backdrop.
 */
package com.obnenor.numberama.wordle.ui

import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.core.view.isVisible
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.ui.theme.AppTypography
import app.wordle.WordleState
import rewards.RewardState
import rewards.VideoAdStatus
import com.obnenor.numberama.R
import com.obnenor.numberama.wordle.BackPressedHandler
import com.obnenor.numberama.wordle.CharacterInputHandler
import com.obnenor.numberama.wordle.TryAgainHandler
import com.obnenor.numberama.wordle.TutorialClickHandler
import com.obnenor.numberama.databinding.AndroidViewBtnTryMoreWordleBinding

@Composable
fun GameScreen(
    game: WordleState,
    rewardState: RewardState,
    inputHandler: CharacterInputHandler,
    handler: TryAgainHandler,
    backHandler: BackPressedHandler,
    tutorialHandler: TutorialClickHandler,
    adRemoved: Boolean,
    group: ViewGroup,
    timeLeft: State<Long>,
    wide: Boolean,
    modifier: Modifier
) {

    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // The content object is built from all of this screen's arguments, and the result is
        // invoked with the BoxWithConstraints scope passed in, so the content runs inside that
        // scope.
        GameScreenBoxContent(
            wide,
            game,
            timeLeft,
            rewardState,
            handler,
            adRemoved,
            inputHandler,
            backHandler,
            tutorialHandler,
            group,
        ).invoke(this)
    }
}

@Composable
fun GameGrid(
    game: WordleState,
    rewardState: RewardState,
    handler: TryAgainHandler,
    hardMode: Boolean,
    showHints: Boolean,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // The scroll state is remembered here, so it survives recomposition, and is handed into the
    // grid content.
    val scrollState = rememberScrollState()
    BoxWithConstraints(modifier = modifier) {
        // with makes the content object the receiver for invoke(), while the BoxWithConstraints
        // scope stays available as an outer implicit receiver.
        with(GameGridBoxContent(
            context,
            scrollState,
            game,
            rewardState,
            handler,
            hardMode,
            showHints,
        )) { invoke() }
    }
}

@Composable
fun TryAgainButton(
    game: WordleState,
    rewardState: RewardState,
    handler: TryAgainHandler,
    adRemoved: Boolean,
    scroll: ScrollState,
    modifier: Modifier,
) {

    // Both conditions must hold. A finished game at 49 attempts shows the button, but at 50
    // attempts it stays hidden, as it does for any unfinished game.
    val isVisible = game.game.isFinished && game.gameAttempts < 50
    if (isVisible) {
        // Keyed on the scroll range, which takes in the button only once it is laid out: the scroll
        // runs again as the range grows, moving to the bottom so the button is in view.
        LaunchedEffect(key1 = scroll.maxValue) {
            scroll.animateScrollTo(scroll.maxValue)
        }
        // The layout is inflated through view binding, and the update block runs again on
        // recomposition. That way the click listener and the visibilities follow the current
        // rewardState and adRemoved values.
        AndroidViewBinding(
            AndroidViewBtnTryMoreWordleBinding::inflate,
            modifier
        ) {
            btnTryAgain.setOnClickListener { handler() }
            // While the reward video is Loading, only the progress view is shown; the button and
            // badge are hidden. Otherwise the button shows, and the badge appears only when
            // adRemoved is false.
            adBadge.isVisible = adRemoved.not() &&
                    rewardState.state != VideoAdStatus.Loading

            progress.isVisible = rewardState.state == VideoAdStatus.Loading
            btnTryAgain.isVisible = rewardState.state != VideoAdStatus.Loading
        }
    }
}

@Composable
fun TimerScreen(timeLeft: State<Long>, wide: Boolean) {
    // A wide layout takes 60% of the width for the panel; anything else takes 80%.
    val modifierWidthPercent = if(wide) .60f else .8f
    Box(modifier = Modifier
        .fillMaxSize()) {
        BoxWithConstraints(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(modifierWidthPercent)
                .align(Alignment.Center)
        ) {
            // matchParentSize sizes the backdrop to the box without taking part in measuring it,
            // so the box's size comes from the column. FillBounds then stretches the drawable to
            // that size, ignoring its aspect ratio.
            Image(
                modifier = Modifier.matchParentSize(),
                painter = rememberDrawablePainter(
                    AppCompatResources.getDrawable(LocalContext.current, R.drawable.shape_wordle_road_main_desk)
                ),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
            )
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 32.dp)
                    .wrapContentSize()
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.wordle_ic_time),
                    contentDescription = null,
                    modifier = Modifier
                        .width(170.dp)
                        .height(165.dp)
                )
                Text(
                    modifier = Modifier
                        .padding(16.dp),
                    text = stringResource(id = R.string.you_have_been_waiting),
                    style = AppTypography.typography.subtitle1,
                    color = Color(0xFFF5E5CD)
                )
                Spacer(modifier = Modifier.size(16.dp))
                // Reading timeLeft.value here makes this composable recompose whenever the
                // countdown changes.
                val timeLeftState = timeLeft.value
                // The parts are split by integer division and modulo. For 3,725,000 ms this gives
                // sec = 3725 % 60 = 5, min = 62 % 60 = 2 and hr = 1, shown as "01:02:05". Hours
                // wrap at 24, so 90,000,000 ms (25 hours) shows as "01:00:00".
                val sec = ((timeLeftState / 1000) % 60).toInt()
                val min = ((timeLeftState / (1000 * 60)) % 60).toInt()
                val hr = ((timeLeftState / (1000 * 60 * 60)) % 24).toInt()
                // %02d pads each part to two digits. String.format without a locale argument uses
                // the device's default locale.
                val time = String.format("%02d:%02d:%02d", hr, min, sec)
                Text(
                    text = time,
                    modifier = Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color(0xFF301637))
                        .padding(horizontal = 21.dp, vertical = 10.dp),
                    color = Color.White,
                    style = AppTypography.typography.button
                )
            }
        }
    }
}
