/*
 * Exposes the features repository's add-numbers limit config, which may be null, as a plain
 * function value.
 */
package app.addnumbers

import com.obnenor.numberama.game.logic.add.AddNumbersLimitConfig
import remoteconfig.FeaturesRepository

object LimitConfigReader: Function1<FeaturesRepository, AddNumbersLimitConfig?> {
    override fun invoke(featureRepository: FeaturesRepository): AddNumbersLimitConfig? {
        return featureRepository.addNumbersLimitConfig
    }
}
