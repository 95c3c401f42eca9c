package app.sound

import android.media.MediaPlayer
import lg.a_2

class PreparedStartListener(
    private val effect: SoundEffect
): MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        a_2.a.a("Player is prepared [$effect]")
        // prepareAsync returns before the player is ready, so playback starts here instead.
        player.start()
    }
}
