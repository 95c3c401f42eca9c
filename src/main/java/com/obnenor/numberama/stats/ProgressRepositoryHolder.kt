/*
 * Holds one injected GameStatsManager, exposed as progressRepository.
 */
package com.obnenor.numberama.stats

import app.game.json.GameStatsManager
import javax.inject.Inject

class ProgressRepositoryHolder @Inject constructor(
    val progressRepository: GameStatsManager
)
