package achievements2

import app.achievements.Achievement

object AchievementParser {

    // Maps stored keys to achievements, skipping keys that match none
    @JvmStatic
    fun parseAchievements(rawKeys: Set<String>?): List<Achievement> {
        // A missing stored set yields an empty list rather than failing.
        if (rawKeys == null) return emptyList()

        val result = mutableListOf<Achievement>()
        for (key in rawKeys) {
            // Result order follows the input set's iteration; when several achievements share a
            // key, only the first is used.
            Achievement.values().firstOrNull { it.key == key }?.let { achievement ->
                result.add(achievement)
            }
        }
        return result
    }
}
