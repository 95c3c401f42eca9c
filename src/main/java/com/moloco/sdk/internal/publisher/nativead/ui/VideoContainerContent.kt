/*
 * Lays out a VAST video ad on black, with a white mute button at the top-start corner and a
 * play/pause control, then renders more content through the AdRenderer. The caller supplies the
 * Modifier, such as the fill-size one that MaterialThemeWrapper passes in through
 * FillSizeContentWrapper. playbackState is the shared PlaybackControlState, which is handed to
 * VideoControlsLayout.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.PlaybackControlState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VideoCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VideoControlsLayout
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.defaultPlaybackControl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.muteButtonContent

internal class VideoContainerContent(
    private val onClick: () -> Unit,
    private val adModel: VastAdModel,
    private val playbackState: PlaybackControlState,
    private val container: AdRenderer
) : @Composable (Modifier: Modifier) -> Unit {

    /**
     * The unnamed nulls bind to VideoControlsLayout parameters by position, so they must stay
     * where they are among the named arguments, or they bind to different parameters or the call
     * no longer compiles.
     */
    @Composable
    override fun invoke(modifier: Modifier) {
        // Click tracking and click-through get onClick; the impression is no click, so it reports
        // none.
        VideoControlsLayout(
            adModel = adModel,
            modifier = modifier,
            backgroundColor = Color.Black,
            muteButton = muteButtonContent(
                alignment = Alignment.Companion.TopStart,
                color = Color.White,
                iconMuteVolume = painterResource(id = 2131231956),
                iconActiveVolume = painterResource(id = 2131231957)
            ),
            null,
            null,
            null,
            videoCallbacks = VideoCallbacks(
                clickTrack = onClick,
                clickThrough = onClick,
                trackImpression = {}
            ),
            null,
            playbackControl = defaultPlaybackControl(NativeVideoPlaybackControlSingletons.playPauseIcon),
            playbackState = playbackState
        )
        // Runs after VideoControlsLayout in composition order, so whatever the renderer emits
        // comes after the video layout.
        container.render {
            VideoRendererContent(2, 0).invoke()
        }
    }
}
