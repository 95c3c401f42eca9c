/*
 * Draws a white play/pause icon button that calls onClick, with the icon chosen by whether
 * playback is running.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.PlayerIconButton

internal class PlayPauseIconLambda(
    private val onClick: () -> Unit,
) : @Composable (Boolean) -> Unit {
    @Composable
    override fun invoke(isPlaying: Boolean) {
        // Maps the playing state to one of two drawable resource ids: true picks the first, false
        // the second, and painterResource loads it.
        val resId = if (isPlaying) {
            2131231954
        } else {
            2131231955
        }
        val painter = painterResource(id = resId)
        PlayerIconButton(
            painter = painter,
            onClick = onClick,
            contentDescription = "play/pause",
            tint = Color.White
        )
    }
}
