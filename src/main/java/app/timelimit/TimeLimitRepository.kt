package app.timelimit

import game.GameMode
import remoteconfig.FeaturesRepository
import timelimit.TimeLimitConfig
import javax.inject.Inject
import javax.inject.Singleton

/** The remote time-limit config per mode, and when the current run of each limited mode started. */
@Singleton
class TimeLimitRepository @Inject constructor(
    private val featuresRepository: FeaturesRepository,
) {
    private val runStarts = HashMap<GameMode, Long>()

    fun getLimitsFor(mode: GameMode): TimeLimitConfig? = featuresRepository.getLimitedTimeConfig(mode)

    fun runStartedAt(mode: GameMode): Long? = runStarts[mode]

    fun startRun(mode: GameMode, now: Long): Long = runStarts.getOrPut(mode) { now }

    fun clearRun(mode: GameMode) {
        runStarts.remove(mode)
    }
}
