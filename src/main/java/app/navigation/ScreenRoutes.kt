/*
 * Pairs a screen key with the creator that builds that screen, giving ready navigation commands.
 */
package app.navigation

import app.router.ScreenCommand
import app.screens.MenuScreenCreator
import com.obnenor.numberama.tutorial.TutorialSource

/**
 * Every option defaults to off, so a bare call opens a normal game with no pause and no tutorial.
 */
fun createClassicGameScreen( startWithPause: Boolean =false,
                             skipGameStart : Boolean = false,
                             tutorialMode : Boolean = false,
                             tutorialSource : TutorialSource? = null,) =
    ScreenCommand(
        "classic_19_game_screen",
        ClassicGameScreen(
            startWithPause,
            skipGameStart,
            tutorialMode,
            tutorialSource
        ),
        true
    )

fun createMenuScreen() = ScreenCommand("menu_screen", MenuScreenCreator(1), true)
