package updates

import app.achievements.Achievement

/**
 * Adds an achievement's key to a stored set of achievement keys (the granted set, through
 * PreferenceUpdater.update). kind names the update in the shared set-update group (2: add an
 * achievement); every kind adds the key, and a key already there is kept once.
 */
class AddAchievementAction(
    private val achievement: Achievement,
    private val kind: Int
) : (MutableSet<String>) -> Unit {

    override fun invoke(keys: MutableSet<String>) {
        keys.add(achievement.key)
    }
}
