package app.sync

import app.factories.BoosterManager
import app.game.json.GameStatsManager
import achievements2.AchievementsRepository

class SyncDependencies(
    val store: BoosterManager,
    val settings: AchievementsRepository,
    val logger: GameStatsManager
) {
    internal companion object {
        internal fun isExhausted(key: String, dataMap: LinkedHashMap<String, String>): Boolean {
            val value = dataMap[key]?.toIntOrNull()
            return value == null || value <= 0
        }
    }
}
