/*
 * Draws the top of a screen: a cropped banner image, and a toolbar row holding a close button, a
 * title plaque and a help button. Both composables take isVertical and switch sizes, offsets and
 * font sizes between two layouts. Each button observes its own MutableInteractionSource and shows
 * a grey drawable while pressed and a white one otherwise. Taps go to the handler passed in.
 * Toolbar paddings are the size100 dimension minus a small amount per layout, clamped at zero.
 */
package com.obnenor.numberama.wordle.ui

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obnenor.numberama.R
import com.obnenor.numberama.wordle.BackPressedHandler
import com.obnenor.numberama.wordle.TutorialClickHandler
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.ui.theme.AppColors

@Composable
fun TopImage(isVertical: Boolean) {
    val context = LocalContext.current

    // A negative offset moves the image up without changing its measured size, so its top part is
    // drawn above the layout bounds. The vertical layout moves it further, 100dp against 60dp.
    val offsetY = if (isVertical) {
        -100.dp
    } else {
        -60.dp
    }

    // The drawable is loaded with AppCompatResources and wrapped by rememberDrawablePainter, which
    // accepts any Drawable, not just the vector and bitmap types painterResource can load.
    Image(
        painter = rememberDrawablePainter(
            drawable = AppCompatResources.getDrawable(
                context,
                R.drawable.icon_rainbow
            )
        ),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .offset(y = offsetY),
        alignment = Alignment.Center,
        contentScale = ContentScale.Crop
    )
}

@Composable
fun WordleToolbar(
    backPressedHandler: BackPressedHandler,
    tutorialClickHandler: TutorialClickHandler,
    isVertical: Boolean
) {
    val closeInteractionSource = remember { MutableInteractionSource() }
    // This flag is true only while a press is in progress on this source. The same source is
    // handed to the close image's clickable, so presses on that image drive this flag.
    val closeInteraction = closeInteractionSource.collectIsPressedAsState()

    val questionInteractionSource = remember { MutableInteractionSource() }
    val questionInteraction = questionInteractionSource.collectIsPressedAsState()

    val closeButton = remember {
        mutableStateOf(R.drawable.icon_close_background_white)
    }

    // The flag is reassigned on every composition, in the same pass that creates the state. So the
    // remembered initial value is overwritten at once, and the drawable always follows the current
    // press state.
    closeButton.value = if (closeInteraction.value) {
        R.drawable.icon_close_background_grey
    } else {
        R.drawable.icon_close_background_white
    }

    val questionButton = remember {
        mutableStateOf(R.drawable.icon_question_background_white)
    }

    questionButton.value = if (questionInteraction.value) {
        R.drawable.icon_question_background_grey
    } else {
        R.drawable.icon_question_background_white
    }

    val context = LocalContext.current

    // Worked example: if size100 resolves to 100dp, the vertical layout gives 88dp horizontal and
    // 94dp vertical padding, and the other layout gives 91dp and 95dp.
    val baseOffset = dimensionResource(id = R.dimen.size100)

    val horizontalOffset = baseOffset - if (isVertical) {
        12.dp
    } else {
        9.dp
    }

    val verticalOffset = baseOffset - if (isVertical) {
        6.dp
    } else {
        5.dp
    }

    val iconSize = if (isVertical) {
        DpSize(65.dp, 65.dp)
    } else {
        DpSize(50.dp, 49.dp)
    }

    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // maxOf keeps the padding at zero or above, because Compose padding throws on negative
        // values. indication = null removes the ripple, so the drawable swap is the only press
        // feedback.
        Image(
            modifier = Modifier
                .padding(
                    start = maxOf(0.dp, horizontalOffset),
                    top = maxOf(0.dp, verticalOffset)
                )
                .size(iconSize)
                .clickable(interactionSource = closeInteractionSource, indication = null) {
                    backPressedHandler.invoke()
                },
            painter = painterResource(id = closeButton.value),
            contentDescription = null
        )

        // In the vertical layout the plaque has a fixed 400dp width, and SpaceBetween spreads the
        // leftover space around it. Otherwise weight(1f) gives the plaque all the width left
        // between the two buttons.
        val modifier = if (isVertical) {
            Modifier.width(400.dp)
        } else {
            Modifier.weight(1f)
        }

        // The top padding is 2dp less than the buttons' padding, so the plaque sits slightly
        // higher. align(CenterVertically) overrides the row's Top alignment for this child only.
        Box(
            modifier = Modifier
                .padding(
                    top = maxOf(verticalOffset - 2.dp, 0.dp)
                )
                .align(Alignment.CenterVertically)
                .then(modifier)
        ) {
            // FillBounds stretches the background to the box width without keeping its aspect
            // ratio. The title is then drawn on top of it.
            Image(
                modifier = Modifier.fillMaxWidth(),
                painter = rememberDrawablePainter(
                    drawable = AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_word_bg_menu
                    )
                ),
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )

            // This copies the h1 style and adds a shadow 1.5px below the text, with a 3.5px blur.
            val shadow = MaterialTheme.typography.h1.copy(
                shadow = Shadow(
                    offset = Offset(0.0f, 1.5f),
                    blurRadius = 3.5f,
                    color = AppColors.scrimOverlay
                )
            )

            // The explicit color and fontSize arguments take precedence over the values in the
            // shadowed style.
            Text(
                modifier = Modifier
                    .padding(
                        top = if (isVertical) {
                            12.dp
                        } else {
                            7.dp
                        }
                    )
                    .align(Alignment.TopCenter),
                text = stringResource(id = R.string.wordle_play),
                style = shadow,
                color = AppColors.lightBackground,
                fontSize = if (isVertical) {
                    27.sp
                } else {
                    20.sp
                }
            )
        }

        // This mirrors the close button, using end padding instead of start, and routes taps to
        // the tutorial handler.
        Image(
            modifier = Modifier
                .padding(
                    top = maxOf(0.dp, verticalOffset),
                    end = maxOf(0.dp, horizontalOffset),
                )
                .size(iconSize)
                .clickable(interactionSource = questionInteractionSource, indication = null) {
                    tutorialClickHandler.invoke()
                },
            painter = painterResource(id = questionButton.value),
            contentDescription = null
        )
    }
}
