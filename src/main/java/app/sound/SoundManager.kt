/*
 * Plays short sound effects when the sound setting is on, after attach has started tracking it.
 * Each play request hops to the main thread. Effects with a positive throttleMs go through a
 * per-effect throttled subject, while the rest are dispatched at once. Dispatch either builds a
 * one-off MediaPlayer that starts when prepared and is released on completion, or plays a
 * preloaded SoundPool sample.
 */
package app.sound

import app.support.MainThreadRunner.runOnMainThread
import app.rx.observeOnIo
import app.store.AppInfoRepository
import android.annotation.SuppressLint
import android.app.Application
import android.media.MediaPlayer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import logging.Logger2
import prefs.observe
import java.util.EnumMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
@SuppressLint("CheckResult")
class SoundManager @Inject constructor(
    application: Application,
    private val settings: AppInfoRepository
) {
    /**
     * Stays false, so every effect is silent, until attach receives the first setting value.
     */
    var isEnabled = false

    private val soundEffectPlayer = SoundEffectPlayer(application)
    private val playerPool = MediaPlayerPool(application)
    /**
     * Holds one throttling subject per effect, created on that effect's first throttled play and
     * kept afterwards.
     */
    private val throttles = EnumMap<SoundEffect, Subject<SoundEffect>>(SoundEffect::class.java)
    /**
     * Holds the setting subscription and every throttle subscription.
     */
    private val compositeDisposable = CompositeDisposable()

    /** Keeps isEnabled in step with the sound setting, from now on. */
    fun attach() {
        compositeDisposable.add(settings.isSoundEnabledPref().observe().subscribeBy(onNext = { isEnabled = it }))
    }

    /**
     * isEnabled is checked again here because throttled effects reach this point later, after the
     * setting may have changed.
     */
    private fun dispatchEffect(effect: SoundEffect) {
        if (isEnabled) {
            if (effect.usePlayer) {
                runOnMainThread {
                    playerPool.run {
                        // Each play creates a new MediaPlayer, so overlapping plays of the same
                        // effect each get their own player.
                        val player = MediaPlayer()
                        val assets = context.assets
                        val fd = assets.openFd("sounds/${effect.fileName}")
                        player.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                        // setDataSource has already taken the descriptor, so the asset descriptor
                        // can be closed before preparing.
                        fd.close()
                        val volume = 1f
                        player.setVolume(volume, volume)
                        player.setOnPreparedListener(PreparedStartListener(effect))
                        player.setOnCompletionListener(CompletionReleaseListener(this, effect))
                        // Preparation is asynchronous, and PreparedStartListener starts playback
                        // once it completes.
                        player.prepareAsync()
                        players.add(player)
                    }
                }
            } else {
                soundEffectPlayer.runOnHandler {
                    val soundId = soundEffectPlayer.soundIds[effect]
                    // A null id means the effect was not preloaded, so the request is silently
                    // dropped.
                    if (soundId != null) {
                        // The arguments are the left and right volume, priority 1, loop 0 (play
                        // once) and normal rate.
                        soundEffectPlayer.soundPool?.play(soundId, 0.99f, 0.99f, 1, 0, 1f)
                    }
                }
            }
        }
    }

    fun play(effect: SoundEffect) {
        runOnMainThread {
            if (isEnabled) {
                Logger2.log("Play sound effect: $effect")
                // A throttleMs of zero or less skips throttling entirely.
                val subject = if (effect.throttleMs <= 0) {
                    null
                } else {
                    throttles.getOrPut(effect) {
                        PublishSubject.create<SoundEffect>()
                            .apply {
                                // throttleFirst passes only the first request in each window. For
                                // example, with throttleMs 200, requests at 0, 50 and 250 ms play
                                // at 0 and 250 ms.
                                val d = throttleFirst(effect.throttleMs, TimeUnit.MILLISECONDS)
                                    .observeOnIo("observeOn(...)")
                                    .subscribeBy(onNext = { dispatchEffect(it) })
                                compositeDisposable.add(d)
                            }
                    }
                }

                if (subject == null) {
                    dispatchEffect(effect)
                    Logger2.d("Play directly")
                } else {
                    subject.onNext(effect)
                    Logger2.d("Play through subject")
                }
            }
        }
    }
}
