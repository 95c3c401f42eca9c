package com.obnenor.numberama.wordle.model

import remoteconfig.FeaturesRepository
import app.wordle.WordleStateRepository
import javax.inject.Inject

/**
 * The daily code puzzle's settings: code length, attempts and start time.
 */
class WordleFeatures @Inject constructor(
    val featuresRepository: FeaturesRepository,
    val settings: WordleStateRepository
) {
    /** Digits in the day's code and guesses allowed, from the remote config. */
    val wordLength: Int get() = featuresRepository.codeNumbersAmount
    val maxGuesses: Int get() = featuresRepository.codeAttemptsAmount

    /** When a new code comes each day (stored from the remote config by WordleStartTimeSaver). */
    val startHour: Int get() = settings.startTime.first
    val startMinute: Int get() = settings.startTime.second

    /** A new code of wordLength digits; a digit repeats only when the config allows it. */
    fun generateWord(): CharArray {
        val digits = ('0'..'9').toList()
        return if (featuresRepository.codeSameNumbers) {
            CharArray(wordLength) { digits.random() }
        } else {
            digits.shuffled().take(wordLength).toCharArray()
        }
    }
}
