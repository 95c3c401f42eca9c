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
        // Each value is the mode's stored count joined with the synced one (GameProgress names it):
        // games won, best points in one game, fastest win, time played, pairs removed.
        return StatsSnapshot(
            totalGames = progressRepository.getTotalPairsForMode(mode),
            maxPairsRemoved = progressRepository.getMaxMovesForMode(mode),
            maxTime = progressRepository.getBestTimeForMode(mode) ?: 0L,
            totalTime = progressRepository.getTotalTime(mode),
            totalPairsRemoved = progressRepository.getTotalPairsRemovedForMode(mode)
        )
    }
}
