package com.obnenor.numberama.wordle.model

import remoteconfig.FeaturesRepository
import app.wordle.WordleStateRepository
import javax.inject.Inject

/**
 * Only holds the injected repositories; it adds no behaviour of its own.
 */
class WordleFeatures @Inject constructor(
    val featuresRepository: FeaturesRepository,
    val settings: WordleStateRepository
) {
}
