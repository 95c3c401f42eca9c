/*
 * Creates the shared SoundPool if needed, then loads each listed effect from the sounds asset
 * folder and records its sample id. It can be passed to runOnHandler as a block because it is a
 * function object.
 */
package app.sound

import android.media.AudioAttributes
import android.media.SoundPool
import logging.Logger2

class SoundPreloader(
    private val player: SoundEffectPlayer,
    private val effects: ArrayList<SoundEffect>
): () -> Unit {
    override fun invoke() {
        // An existing pool is reused, so calling this again only loads more samples into it.
        if (player.soundPool == null) {
            val attributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_GAME)
                .build()
            player.soundPool = SoundPool.Builder()
                .setMaxStreams(5)
                .setAudioAttributes(attributes)
                .build()
        }

        val assets = player.context.assets
        for (effect in effects) {
            val fd = assets.openFd("sounds/" + effect.fileName)
            // load returns the id immediately while decoding continues in the background. A play
            // issued before decoding finishes may produce no sound.
            player.soundIds[effect] = player.soundPool!!.load(fd, 1)
            fd.close()
        }
        Logger2.log("Preloaded effects: ${effects.size}")
    }
}
