/*
 * Reads the violet gift countdown in hours; the manager observes this option to rebuild its state.
 */
package com.obnenor.numberama.shop.daily_free_bonus

import remoteconfig.FeaturesRepository

object VioletHoursOptionLambda : (FeaturesRepository) -> Long {
    override fun invoke(featuresRepository: FeaturesRepository): Long {
        return featuresRepository.freeVioletGiftCountdownHours
    }
}
