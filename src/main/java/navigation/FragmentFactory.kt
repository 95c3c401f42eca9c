package navigation

/**
 * The screen routes of app/navigation/ScreenRoutes.kt under the name that LaunchRouter calls.
 */
object FragmentFactory {
    fun createMenuScreen() = app.navigation.createMenuScreen()

    fun createClassicGameScreen(startWithPause: Boolean = false) = app.navigation.createClassicGameScreen(startWithPause)
}
