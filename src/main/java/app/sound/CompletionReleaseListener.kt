/*
 * Releases an effect's MediaPlayer once it finishes and removes it from the pool's list.
 */
package app.sound

import android.media.MediaPlayer
import app.support.MainThreadRunner.runOnMainThread
import logging.Logger2

class CompletionReleaseListener(
    private val manager: MediaPlayerPool,
    private val effect: SoundEffect
): MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        Logger2.log("Player is complete [$effect]")
        // Runs on the main thread, the same thread on which dispatchEffect adds players to this
        // list.
        runOnMainThread {
            player.release()
            manager.players.remove(player)
        }
    }
}
