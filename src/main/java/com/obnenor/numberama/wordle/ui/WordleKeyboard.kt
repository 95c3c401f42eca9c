/*
 * Draws the word game's on-screen keyboard and its individual keys. GameKeyboard counts the keys
 * on the current game's keyboard. It passes that count, the state, the input handler and the
 * enabled flag to GameKeyboardContent inside a box that knows its constraints. KeyboardKeyItem
 * turns one Keyboard.Key into a text label and a remembered click action, then hands off to
 * KeyboardKey. KeyboardKey picks a tile drawable and an animated text colour from the key's
 * EqualityStatus and whether the key is pressed.
 */
package com.obnenor.numberama.wordle.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obnenor.numberama.R
import com.obnenor.numberama.wordle.CharacterInputHandler
import com.obnenor.numberama.wordle.model.EqualityStatus
import com.obnenor.numberama.wordle.model.Keyboard
import app.ui.theme.AppColors
import app.wordle.WordleState

@Composable
fun GameKeyboard(
    state: WordleState,
    modifier: Modifier,
    enabled: Boolean,
    inputHandler: CharacterInputHandler,
) {
    val keyCount = state.game.keyboard.keys.size
    BoxWithConstraints(modifier = modifier) {
        // The content builder is invoked with the BoxWithConstraints scope as its receiver, so it
        // runs with the box's incoming size constraints available.
        GameKeyboardContent(keyCount, state, inputHandler, enabled).invoke(this)
    }
}

@Composable
internal fun KeyboardKey(
    text: String,
    modifier: Modifier,
    status: EqualityStatus?,
    large: Boolean,
    onClick: () -> Unit,
) {
    // When a key's status changes, the label colour animates to the new value instead of switching
    // at once; a key with no status yet (null) uses the plain tile colour.
    val backgroundColor by animateColorAsState(
        targetValue = when (status) {
            EqualityStatus.COMPLETE -> AppColors.accentColor
            EqualityStatus.MISPLACED -> AppColors.primaryText
            EqualityStatus.MISSING -> AppColors.secondaryText
            null -> AppColors.tileColor
        }
    )

    // The same source is handed to clickable below, so the pressed state read here comes from
    // touches on this key; remember keeps it across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState().value

    // Tile background drawable depends on the key status and whether it is currently pressed
    val imageRes = remember { mutableStateOf(1) }
    // This is reassigned on every recomposition, so the drawable follows both status and press;
    // for example, a MISPLACED key being held shows the neutral pressed tile.
    imageRes.value = when (status) {
        EqualityStatus.COMPLETE -> if (isPressed) R.drawable.ic_single_tile_positive_pressed else R.drawable.ic_single_tile_positive
        EqualityStatus.MISPLACED -> if (isPressed) R.drawable.ic_single_tile_neutral_pressed else R.drawable.ic_single_tile_neutral
        EqualityStatus.MISSING -> if (isPressed) R.drawable.ic_single_tile_negative_pressed else R.drawable.ic_single_tile_negative
        null -> if (isPressed) R.drawable.ic_tile_pressed else R.drawable.ic_tile
    }

    // Large keys are 62 by 62 dp with 27 sp text; other keys are 42 by 42 dp with 20 sp text.
    val boxModifier = modifier
        .height(if (large) 62.dp else 42.dp)
        .width(if (large) 62.dp else 42.dp)
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = remember(onClick) { { onClick() } }
        )

    Box(modifier = boxModifier, contentAlignment = Alignment.Center) {
        // The tile is decorative, so contentDescription is null and only the Text below supplies a
        // label.
        Image(
            painter = painterResource(imageRes.value),
            contentDescription = null
        )
        val textStyle = MaterialTheme.typography.h1.copy(
            fontSize = if (large) 27.sp else 20.sp,
            shadow = Shadow(
                color = AppColors.highlightColor,
                offset = Offset(0f, 1f),
                blurRadius = 1f
            )
        )
        Text(
            text = text,
            modifier = Modifier,
            color = backgroundColor,
            textAlign = TextAlign.Center,
            style = textStyle
        )
    }
}


@Composable
internal fun KeyboardKeyItem(
    key: Keyboard.Key,
    inputHandler: CharacterInputHandler,
    large: Boolean,
    modifier: Modifier = Modifier,
) {
    val text = key.button.toString()
    // Keyed on both the handler and the key, so a new click action is built only when either of
    // them changes.
    val handler = remember(inputHandler, key) { KeyClickAction(inputHandler, key) }
    KeyboardKey(
        text = text,
        status = key.equalityStatus,
        modifier = modifier,
        large = large,
        onClick = handler
    )
}
