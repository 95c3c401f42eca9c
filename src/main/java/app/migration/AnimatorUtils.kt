/*
 * Runs one-time data upgrades keyed on a version number stored under "currVersionNumber" in the
 * first-launch storage, which defaults to 0. Each block runs when the stored number is at or below
 * its threshold, so the blocks add up: a stored 0 runs all three, 1458 runs the last two, and 4000
 * runs none. The number 4310 is written at the end, so later calls skip every block.
 */
package app.migration

import app.achievements.Achievement
import app.store.AppInfoRepository
import app.functions2.GaladrielRepository
import app.functions2.GalladrielRequestBuilder
import game.GameMode
import app.interactors.AchievementsInteractor
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnimatorUtils @Inject constructor(
    val appInfoRepository: AppInfoRepository,
    val achievementsInteractor: AchievementsInteractor,
    val galadrielRepository: GaladrielRepository
) {

    fun migrate() {
        val prefs = appInfoRepository
        val currentVersionNumber = prefs.ftueStorage.intPref(0, "currVersionNumber").get()
        val ftueStorage = prefs.ftueStorage
        val achievementsInteractor = this.achievementsInteractor

        if (currentVersionNumber == 0) {
            // no version stored yet
            if (achievementsInteractor.gameStats.gamesWonCount(GameMode.DYNAMIC) >= 1) {
                achievementsInteractor.track(
                    Achievement.FIRST_CLASSIC_RANDOM_GAME_WON
                )
            }
            ftueStorage.booleanPref("should_track_first_launch_events", false).set(true)
            ftueStorage.booleanPref("show_achievements_badge", false).set(true)
            ftueStorage.booleanPref("show_shop_badge", false).set(true)
            ftueStorage.booleanPref("show_leaderboard_badge", false).set(true)
            ftueStorage.booleanPref("should_track_ftue_events", false).set(true)
            ftueStorage.booleanPref("tutorial_hand_was_shown", true).set(false)
        }

        // Achievements are earned from the best single game, and each threshold is checked on its
        // own: a best of 150000 tracks the 1000 and 100K achievements but not 500K.
        if (currentVersionNumber <= 1458) {
            val totalBestTotalPoints = achievementsInteractor.gameStats.bestPointsInOneGame()
            if (totalBestTotalPoints >= 1000)
                achievementsInteractor.track(
                    Achievement.POINTS_1000_ONE_GAME
                )
            if (totalBestTotalPoints >= 100000)
                achievementsInteractor.track(
                    Achievement.POINTS_100K_ONE_GAME
                )
            if (totalBestTotalPoints >= 500000)
                achievementsInteractor.track(
                    Achievement.POINTS_500K_ONE_GAME
                )
        }

        if (currentVersionNumber <= 3578) {
            // Without a user id the whole block is skipped, and nothing is saved for later.
            val userId = galadrielRepository.localStore.userPref().get().userId()
            if (userId != null) {
                val localStore = galadrielRepository.localStore
                val storage = localStore.storage
                // the initial values are stored only once per user id
                val pointsPref = storage.intPref(-1, userId + ":initial_remote_points")
                // The isSet guard keeps the first snapshot, so running this again does not
                // overwrite it with newer remote points or progress.
                if (!pointsPref.isSet()) {
                    pointsPref.set(galadrielRepository.remotePoints())
                }
                val progressPref = storage.objectPref(
                    userId + ":initial_remote_progress",
                    emptyMap(),
                    GalladrielRequestBuilder()
                )
                if (!progressPref.isSet()) {
                    progressPref.set(localStore.progressPref().get())
                }
            }
        }

        // If an earlier step throws, this line is never reached, and the blocks run again on the
        // next call.
        ftueStorage.intPref(0, "currVersionNumber").set(4310)
    }
}
