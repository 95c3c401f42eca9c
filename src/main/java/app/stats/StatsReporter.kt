package app.stats

import app.game.json.GameStatsManager
import client.TalvotixClient

/**
 * Holds the campaigns client and the game stats it reports from; the app graph builds one
 * (ModuleProvider's StatsReporterProvider).
 */
class StatsReporter(
    val talvotix: TalvotixClient,
    val gameStatsManager: GameStatsManager
)
