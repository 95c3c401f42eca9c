package com.obnenor.numberama.game.ui

import android.annotation.SuppressLint
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.sound.SoundEffect
import app.sound.SoundManager

/**
 * The Disposable returned by subscribe is discarded, and this annotation silences the lint warning
 * about it.
 */
@SuppressLint("CheckResult")
class GameUi(
    val eventSink: SoundManager,
) {
    /**
     * Plays the popup-offer sound for each trigger, except triggers within three seconds of
     * construction, when the subscription is made in init.
     */
    val triggerSubject = PublishSubject.create<Unit>()

    init {
        // Triggers during the first three seconds stay silent
        triggerSubject
            .skip(3, TimeUnit.SECONDS)
            .subscribe {
                eventSink.play(SoundEffect.PopupOffer)
            }
    }

    var items: ArrayList<*>? = null
}
