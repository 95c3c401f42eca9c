package interactors

import app.league.LeagueManager

/** The player's level for analytics: how many deep leagues the points have reached (0 below all). */
object LevelCalculator {
    fun levelFor(points: Int): Int = (LeagueManager.deepLeagueForPoints(points)?.ordinal ?: -1) + 1
}
