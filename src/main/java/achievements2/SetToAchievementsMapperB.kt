/*
 * Function object mapping a set of stored keys to the achievements that match.
 */
package achievements2

import app.achievements.Achievement

object SetToAchievementsMapperB : (Set<String>) -> List<Achievement> {

    override fun invoke(p1: Set<String>): List<Achievement> {
        return AchievementParser.parseAchievements(p1)
    }
}
