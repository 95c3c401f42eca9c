/*
 * Tests that AchievementParser.parseAchievements turns stored keys into achievements, skips
 * unknown keys and gives an empty list for null, and that a SetUnionCombiner union of two key sets
 * parses each achievement once.
 */
package achievements2

import app.achievements.Achievement
import org.junit.Assert.assertEquals
import org.junit.Test

class AchievementParserTest {

    @Test
    fun storedKeysParseToAchievementsAndUnknownKeysAreSkipped() {
        val parsed = AchievementParser.parseAchievements(linkedSetOf("LOGIN", "no_such_key", "PAIRS_100"))
        // linkedSetOf keeps insertion order, and lists compare by order, so the parsed order is
        // checked too.
        assertEquals(listOf(Achievement.LOGIN, Achievement.PAIRS_100), parsed)
        assertEquals(emptyList<Achievement>(), AchievementParser.parseAchievements(null))
    }

    @Test
    fun locallyAndRemotelyGrantedKeysUniteOnce() {
        val granted = SetUnionCombiner<Set<String>, Set<String>, Set<String>>().apply(setOf("LOGIN", "WINS_10"), setOf("WINS_10"))
        assertEquals(setOf(Achievement.LOGIN, Achievement.WINS_10), AchievementParser.parseAchievements(granted).toSet())
    }
}
