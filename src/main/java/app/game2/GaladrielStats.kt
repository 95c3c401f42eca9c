/*
 * Groups a GaladrielRepository and a PointsRepository into one injectable holder.
 */
package app.game2

import app.functions2.GaladrielRepository
import app.league.PointsRepository
import javax.inject.Inject

class GaladrielStats @Inject constructor(
    val galadrielRepository: GaladrielRepository,
    val pointsManager: PointsRepository,
)
