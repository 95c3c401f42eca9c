package game

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Whether a game has been started in this install; NotificationScheduler schedules the
 * "game not started" reminder only while it is false.
 */
@Singleton
class GameStateObserver @Inject constructor() {
    @Volatile
    var isGameStarted: Boolean = false
}
