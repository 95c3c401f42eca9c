/*
 * Type 0 stores the 1k points appearance composition. Any other type switches sound on or off: it
 * preloads non-persistent effects when enabled, and clears subscriptions and releases pooled
 * players when disabled.
 */
package app.presents

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.d0_2
import kotlin.jvm.internal.Lambda
import app.sound.SoundEffect
import app.sound.SoundManager
import app.sound.SoundPreloader
import com.airbnb.lottie.LottieComposition

class PresentsSoundToggleCallback(private val target: Any, private val type: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                (target as PresentsAnimationController).points1kAppearance = value as LottieComposition
            }
            else -> {
                val enabled = value as Boolean
                (target as SoundManager).apply {
                    isEnabled = enabled

                    val player = soundEffectPlayer
                    if (enabled) {
                        // Only effects whose isPersistent is false are handed to the preloader,
                        // which runs on the player's handler.
                        player.runOnHandler(SoundPreloader(player, SoundEffect.values().filter { !it.isPersistent }))
                    } else {
                        compositeDisposable.clear()
                        player.runOnHandler(d0_2(player, 1))
                        // Each pooled player is released before the list is emptied, so none stays
                        // held once the list is cleared.
                        playerPool.players.apply {
                            forEach {
                                it.release()
                            }
                        }.clear()
                    }
                }
            }
        }
    }
}
