/*
 * Holds the SoundPool and its loaded sample ids, which SoundPreloader fills and SoundManager plays
 * from. Work on the pool can be routed through a background thread with urgent audio priority.
 */
package app.sound

import android.content.Context
import android.media.SoundPool
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import java.util.EnumMap

class SoundEffectPlayer(
    val context: Context
) {
    var soundPool: SoundPool? = null
    /**
     * Maps each preloaded effect to the sample id that SoundPool.load returned. An effect that was
     * never loaded is absent.
     */
    val soundIds = EnumMap<SoundEffect, Int>(SoundEffect::class.java)

    /**
     * The thread is started on first access only, so it is never created below API 30.
     */
    private val handler: Lazy<Handler> = lazy {
        HandlerThread(
            "FastSoundPool",
            Process.THREAD_PRIORITY_URGENT_AUDIO
        )
            .apply { start() }
            .looper
            .let(::Handler)
    }

    // On API 30+ the block runs on a dedicated audio-priority thread, otherwise on the caller's thread
    fun runOnHandler(block: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            handler.value.post { block() }
        } else {
            block()
        }
    }
}
