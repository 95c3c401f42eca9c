/*
 * Turns each BgSoundConditions value into a play, pause or stop action on the shared
 * BackgroundMusic state. Playing needs music enabled, a created activity, a completed company
 * promo and a resumed activity. Losing only the resumed state pauses playback, and losing any
 * other flag releases the player.
 */
package app.sound

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import logging.Logger2

class BgMusicStateListener(
    private val background: BackgroundMusic
): (BackgroundMusic.BgSoundConditions) -> Unit {
    override fun invoke(conditions: BackgroundMusic.BgSoundConditions) {
        val isMusicEnabled = conditions.isMusicEnabled

        Logger2.log("Background music: enabled=$isMusicEnabled isResumed=${conditions.isActivityResumed} hasCreated=${conditions.hasCreatedActivities}")
        // If any of these three flags is false, the else branch releases the player, even when it
        // is already null.
        if (isMusicEnabled && conditions.hasCreatedActivities && conditions.isCompanyPromoCompleted) {
            if (conditions.isActivityResumed) {
                // The isPlaying check makes a repeated resumed emission a no-op, so playback is
                // not restarted.
                if (isMusicEnabled && !background.isPlaying) {
                    Logger2.log("PLAY")
                    background.isPlaying = true
                    // The player is built only on the first play or after a stop. Otherwise the
                    // existing instance resumes from where it was paused.
                    if (background.player == null) {
                        // The builder may only be used once
                        val builder = ExoPlayer.Builder(background.application)
                        background.player = builder.build()
                        val mediaItem =
                            MediaItem.fromUri("file:///android_asset/sounds/main_theme.mp3")
                        background.player?.setMediaItem(mediaItem)
                        // Repeats the single theme item endlessly.
                        background.player?.setRepeatMode(Player.REPEAT_MODE_ONE)
                        background.player?.prepare()
                        background.player?.playWhenReady = true
                    } else {
                        background.player?.playWhenReady = true
                    }
                }
            } else if (isMusicEnabled && background.isPlaying) {
                Logger2.log("PAUSE")
                background.isPlaying = false
                if (background.player != null) {
                    if (background.player?.playWhenReady == true) {
                        background.player?.playWhenReady = false
                    }
                }
            }
        } else {
            Logger2.log("STOP")
            // A released ExoPlayer cannot be reused, so the field is cleared and the next play
            // builds a new one.
            background.player?.release()
            background.player = null
            background.isPlaying = false
        }
    }
}
