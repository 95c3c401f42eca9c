/*
 * Function object returning the remote showHintTimes value from a FeaturesRepository.
 */
package app.lordatec

import remoteconfig.FeaturesRepository

internal object OptionPropertySelector : Function1<FeaturesRepository, Any> {

    override fun invoke(featuresRepository: FeaturesRepository): Any = featuresRepository.showHintTimes
}
