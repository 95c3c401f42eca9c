package com.obnenor.numberama.stats

import app.game.json.GameStatsManager
import game.GameMode
import javax.inject.Inject
import snapshot.StatsSnapshot

/**
 * Reads a mode's statistics from the stored game stats.
 */
class StatsInteractor @Inject constructor(private val progressRepository: GameStatsManager) {

    fun getStatsSnapshot(mode: GameMode): StatsSnapshot {
        val stats = progressRepository.getStatsForMode(mode)
        return StatsSnapshot(
            totalGames = stats.winsCount,
            maxPairsRemoved = progressRepository.getMaxPairsRemovedForMode(mode),
            maxTime = progressRepository.getBestTimeForMode(mode) ?: 0L,
            totalTime = progressRepository.getTotalTime(mode),
            totalPairsRemoved = stats.totalPairs
        )
    }
}
