/*
 * Starts an effect's MediaPlayer as soon as its asynchronous prepare finishes.
 */
package app.sound

import android.media.MediaPlayer
import logging.Logger2

class PreparedStartListener(
    private val effect: SoundEffect
): MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        Logger2.log("Player is prepared [$effect]")
        player.start()
    }
}
