/*
 * A closed set of singleton screen destinations; being Serializable, a Screen can travel in a
 * Bundle or Intent extra.
 */
package app.screen

import java.io.Serializable

sealed class Screen : Serializable {

    object GameScreen : Screen()

    object MenuScreen : Screen()

    object ShopScreen : Screen()

    object SettingsScreen : Screen()

    object ProfileScreen : Screen()

    object LevelsScreen : Screen()

    object AchievementsScreen : Screen()

    object RewardsScreen : Screen()
}
