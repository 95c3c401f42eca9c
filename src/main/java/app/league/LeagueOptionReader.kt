package app.league

import remoteconfig.FeaturesRepository

/**
 * Returns the webViewIIChallenge value of the given features repository, untyped.
 */
class LeagueOptionReader : (FeaturesRepository) -> Any? {
    override fun invoke(featuresRepository: FeaturesRepository): Any? {
        return featuresRepository.webViewIIChallenge
    }
}
