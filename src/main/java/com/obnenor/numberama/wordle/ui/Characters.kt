/*
 * Draws one square character tile for the number-guessing grid. NumberCharacterBox turns a guess
 * status and a selection flag into a text colour, a shadow colour and a background drawable. It
 * passes them to BasicCharacterBox, which stretches the drawable over the square and centres the
 * uppercased character on top.
 */
package com.obnenor.numberama.wordle.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.obnenor.numberama.R
import com.obnenor.numberama.wordle.model.EqualityStatus
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.ui.theme.AppColors

@Composable
fun BasicCharacterBox(
    character: Char?,
    textColor: Color,
    shadowColor: Color,
    large: Boolean,
    modifier: Modifier,
    @DrawableRes drawableRes: Int
) {
    // Remembered across recompositions, this holds the last non-null character; a null argument
    // leaves the earlier value in place rather than clearing it.
    val characterHolder = remember { mutableStateOf<Char?>(null) }
    character?.let { characterHolder.value = it }

    // aspectRatio(1) keeps the box square, so its height follows the width that the caller's
    // modifier gives.
    Box(
        modifier = modifier.aspectRatio(ratio = 1F),
        contentAlignment = Alignment.Center
    ) {
        // FillBounds stretches the drawable to the whole square without keeping its proportions;
        // the drawable is loaded through AppCompatResources using the current context.
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = rememberDrawablePainter(AppCompatResources.getDrawable(LocalContext.current, drawableRes)),
            contentDescription = null,
            contentScale = ContentScale.FillBounds
        )

        // The glyph is drawn only while the current argument is non-null, so a null character
        // shows just the background.
        if (character != null) {
            val text = characterHolder.value?.uppercase().orEmpty()

            // Large tiles use 38sp and the others 28sp; the shadow sits 1.5 px below the glyph
            // with a 3.5 px blur.
            Text(
                text = text,
                style = MaterialTheme.typography.h1.copy(
                    fontSize = if (large) 38.sp else 28.sp,
                    shadow = Shadow(
                        color = shadowColor,
                        offset = Offset(x = 0F, y = 1.5F),
                        blurRadius = 3.5F
                    )
                ),
                color = textColor
            )
        }
    }
}

@Composable
fun NumberCharacterBox(
    character: Char?,
    state: EqualityStatus?,
    isSelected: Boolean,
    large: Boolean,
    modifier: Modifier
) {
    // The status is coded as 1 to 3, with -1 for null, so the three when blocks below branch on
    // one int.
    val statusOption = when (state) {
        EqualityStatus.WRONG_PLACE -> 1
        EqualityStatus.CORRECT -> 2
        EqualityStatus.NOT_INCLUDED -> 3
        else -> -1
    }

    // Only WRONG_PLACE (1) gets gridLineColor text with a black shadow; every other status, null
    // included, gets white text over scrimOverlay.
    val textColor = when (statusOption) {
        1 -> AppColors.gridLineColor
        else -> Color.White
    }

    val shadowColor = when (statusOption) {
        1 -> Color.Black
        else -> AppColors.scrimOverlay
    }

    // Selection is checked first, so a selected tile uses the selected background whatever its
    // status, while its text and shadow colours still follow the status; for example, selected
    // plus CORRECT gives the selected drawable with white text.
    val drawableRes = when {
        isSelected -> R.drawable.background_char_selected
        statusOption == 1 -> R.drawable.background_char_wrong_place
        statusOption == 2 -> R.drawable.background_char_correct
        statusOption == 3 -> R.drawable.background_char_not_included
        else -> R.drawable.background_char_default
    }

    BasicCharacterBox(
        character = character,
        textColor = textColor,
        large = large,
        shadowColor = shadowColor,
        modifier = modifier,
        drawableRes = drawableRes
    )
}
