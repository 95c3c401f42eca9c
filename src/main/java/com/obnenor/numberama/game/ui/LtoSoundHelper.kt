package com.obnenor.numberama.game.ui

import app.sound.SoundEffect
import app.sound.SoundManager
import com.talvotix.sdk.model.LtoInfo
import javax.inject.Inject

/** Plays the offer sound when a limited-time offer shows up in the game header for the first time. */
class LtoSoundHelper @Inject constructor(private val soundManager: SoundManager) {

    private val announced = HashSet<String>()

    fun playSoundForOffers(offers: List<LtoInfo>) {
        val newOffers = offers.filter { announced.add(it.campaignName) }
        if (newOffers.isNotEmpty()) {
            soundManager.play(SoundEffect.PopupOffer)
        }
    }
}
