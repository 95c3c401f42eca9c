/*
 * Function object returning the remote showHintNoMovesTime value from a FeaturesRepository.
 */
package app.lordatec

import remoteconfig.FeaturesRepository

internal object OptionValueSelector : Function1<FeaturesRepository, Any> {

    override fun invoke(featuresRepository: FeaturesRepository): Any = featuresRepository.showHintNoMovesTime
}
