/*
 * Builds a ChristmasTaskTracker on demand from four providers, so it can be handed wherever a
 * Provider of the tracker is expected.
 */
package app.shop.christmas

import achievements.AchievementManager
import app.di.TetrisGameRepository
import game.GameStateObserver
import app.state.FullnessRepository
import javax.inject.Provider

class ChristmasTaskTrackerFactory(
    val counterHostProvider: Provider<TetrisGameRepository>,
    val devSettingsProvider: Provider<FullnessRepository>,
    val christmasTaskControllerProvider: Provider<AchievementManager>,
    val gameStateObserverProvider: Provider<GameStateObserver>,
) : Provider<ChristmasTaskTracker> {
    /**
     * Each call asks every provider again and returns a new tracker; whether dependencies are
     * shared depends on the providers' own scoping.
     */
    override fun get(): ChristmasTaskTracker {
        return ChristmasTaskTracker(
            counterHost = counterHostProvider.get(),
            devSettings = devSettingsProvider.get(),
            christmasTaskController = christmasTaskControllerProvider.get(),
            gameStateObserver = gameStateObserverProvider.get()
        )
    }
}
