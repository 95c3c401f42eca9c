/*
 * Extracts the TLE achievement config from a FeaturesRepository, reading the property afresh on
 * each call instead of caching it.
 */
package christmas.tle

import app.tle.TleAchievementConfig
import kotlin.jvm.internal.Lambda
import remoteconfig.FeaturesRepository

internal object ObserveConfigFunction : Lambda<TleAchievementConfig>(1), Function1<FeaturesRepository, TleAchievementConfig> {
    override fun invoke(param: FeaturesRepository): TleAchievementConfig {
        return param.tleAchievementConfig
    }
}
