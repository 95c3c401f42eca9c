package com.obnenor.numberama.achievements

import app.achievements.AchievementItemFactory
import features.FeaturesRepository
import javax.inject.Inject
import repository.AchievementsRepository

/**
 * Groups the injected achievement repository, item factory and features repository into one
 * object.
 */
class AchievementsDependencies @Inject constructor(
    val achievementsRepository: AchievementsRepository,
    val achievementsMapper: AchievementItemFactory,
    val featuresRepository: FeaturesRepository
)
