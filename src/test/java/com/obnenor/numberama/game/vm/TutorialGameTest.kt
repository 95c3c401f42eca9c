/*
 * Plays the classic tutorial from the menu as a player would and checks when its finished flag is
 * stored and what the next game shows. Helpers open a game from the menu and wait until the game
 * fragment is on top. Others tap through every step that teaches pairs, or leave through the pause
 * dialog's home button. The flag is keyed by the tutorial-finished key plus the classic mode's
 * key.
 */
package com.obnenor.numberama.game.vm

import com.obnenor.numberama.R
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.ui.GameFragment
import com.obnenor.numberama.game.ui.GameScreen.tap
import com.obnenor.numberama.game.ui.GameScreen.tapCell
import com.obnenor.numberama.game.ui.GameScreen.tapMode
import com.obnenor.numberama.game.ui.GameScreen.until
import com.obnenor.numberama.menu.MenuFragment
import com.obnenor.numberama.new_tutorial.TutorialStep
import com.obnenor.numberama.new_tutorial.TutorialStepsRepository
import game.GameMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The first 1-19 game runs the tutorial until its end or skip stores it finished; "tutor" replays it.
@RunWith(RobolectricTestRunner::class)
class TutorialGameTest {
    /**
     * The flag is read from preferences on each access and reads false until something is stored.
     */
    private val finished get() = (RuntimeEnvironment.getApplication() as App).appComponent.preferences
        .booleanPreference(TutorialStepsRepository.TUTORIAL_FINISHED + GameMode.CLASSIC.key, false).get()

    /**
     * Both waits matter: the menu may not be on top yet at launch, and the game only replaces it
     * after the action runs.
     */
    private fun MainActivity.game(open: (MenuFragment) -> Unit): GameFragment<*, *, *> {
        until { top is MenuFragment }
        open(top as MenuFragment)
        until { top is GameFragment<*, *, *> }
        return top as GameFragment<*, *, *>
    }

    private fun MainActivity.classic() = game { it.tapMode(GameMode.Classic) }

    /** Back to the menu as a player goes: pause, then home. */
    private fun GameFragment<*, *, *>.home() {
        tap(R.id.pause_button)
        tap(R.id.homeBtn, "pause_dlg")
    }

    /** Taps each pair the steps that teach pairs show, a tap off the pair refused first. */
    private fun GameFragment<*, *, *>.playPairs() {
        val vm = viewModel
        // The loop runs as long as the current step teaches pairs, and each pass finishes one
        // step.
        while (vm.currentTutorialStep.pairs.isNotEmpty()) {
            val step = vm.currentTutorialStep
            for ((first, second) in step.pairs) {
                // The step's pair must be exactly the two hinted cells before any tap, and the
                // failure message names the step and pair.
                until({ "$step shows no ($first, $second)" }) { vm.appLogic.state.cells.filter { it.isHint }.map { it.index }.toSet() == setOf(first, second) }
                // A tap on an unclicked cell outside the pair must cross nothing, which shows that
                // the step refuses it.
                tapCell(vm.appLogic.state.cells.first { !it.isClicked && it.index != first && it.index != second }.index)
                assertTrue(vm.appLogic.state.cells.none { it.isCrossed })
                listOf(first, second).forEach { tapCell(it) }
            }
            // The wait compares references, so any new step object ends it before the next pass
            // reads it.
            until({ "$step stays" }) { vm.currentTutorialStep !== step }
        }
    }

    @Test
    fun theFirstGameTeachesStepByStepAndItsEndLeavesTheNextGameWithoutIt() {
        val activity = StartedApp.start()
        val game = activity.classic()
        val vm = game.viewModel
        game.playPairs()
        // After the pairs, the step is NoneStep and the tutorial is not yet stored as finished.
        assertEquals(listOf(TutorialStep.NoneStep, false), listOf(vm.currentTutorialStep, finished))
        game.tap(R.id.plusButton)
        // The add step marks the tutorial finished; the last step ends it on the second tap.
        assertEquals(listOf(TutorialStep.DisabledStep, true), listOf(vm.currentTutorialStep, finished))
        repeat(2) { game.tapCell(0) }
        // The view model must report the tutorial finished on the UI before the player leaves.
        until { vm.isTutorialFinishedOnUi() }
        game.home()
        // A second classic game opened from the menu already has the tutorial finished.
        assertTrue(activity.classic().viewModel.isTutorialFinishedOnUi())
    }

    @Test
    fun skipFinishesItAndTheTutorReplaysItToItsFinishButton() {
        val activity = StartedApp.start()
        val game = activity.classic()
        // Skip stores the flag with no pair played.
        game.tap(R.id.btnSkipTutorial)
        until { game.viewModel.isTutorialFinishedOnUi() }
        assertTrue(finished)
        game.home()
        // The menu's tutor button opens a game that replays the tutorial even though the flag is
        // already stored.
        val tutor = activity.game { StartedApp.tap(it.requireView().findViewById(R.id.tutorBtn)) }
        tutor.playPairs()
        tutor.tap(R.id.plusButton)
        // The finish button ends the replay and returns to the menu.
        tutor.tap(R.id.tutorial_btn_finish)
        until { activity.top is MenuFragment }
    }
}
