package app.sound

import android.media.MediaPlayer
import app.billing.runOnMainThread
import lg.a_2

class CompletionReleaseListener(
    private val manager: MediaPlayerPool,
    private val effect: SoundEffect
): MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        a_2.a.a("Player is complete [$effect]")
        // Removal runs on the main thread because dispatchEffect also adds to the list there.
        runOnMainThread {
            player.release()
            manager.players.remove(player)
        }
    }
}
