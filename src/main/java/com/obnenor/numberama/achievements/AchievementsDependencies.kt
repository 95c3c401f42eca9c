/*
 * Groups the achievements repository, the achievement item factory and the features repository
 * into one injectable holder that exposes them as public fields.
 */
package com.obnenor.numberama.achievements

import app.achievements.AchievementItemFactory
import remoteconfig.FeaturesRepository
import javax.inject.Inject
import achievements2.AchievementsRepository

class AchievementsDependencies @Inject constructor(
    val achievementsRepository: AchievementsRepository,
    val achievementsMapper: AchievementItemFactory,
    val featuresRepository: FeaturesRepository
)
