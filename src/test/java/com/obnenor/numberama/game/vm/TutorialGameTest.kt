package com.obnenor.numberama.game.vm

import android.view.View
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.ui.GameFragment
import com.obnenor.numberama.game.ui.GameScreen.until
import com.obnenor.numberama.menu.MenuFragment
import com.obnenor.numberama.new_tutorial.TutorialStep
import com.obnenor.numberama.new_tutorial.TutorialStepsRepository
import game.GameMode
import gamefield.TouchAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The first 1-19 game runs the tutorial until its end or skip stores it finished; "tutor" replays it.
@RunWith(RobolectricTestRunner::class)
class TutorialGameTest {
    private val finished get() = (RuntimeEnvironment.getApplication() as App).appComponent.preferences
        .booleanPreference(TutorialStepsRepository.TUTORIAL_FINISHED + GameMode.CLASSIC.key, false).get()

    private fun MainActivity.game(open: (MenuFragment) -> Unit): GameFragment<*, *, *> {
        until { top is MenuFragment }
        open(top as MenuFragment)
        until { top is GameFragment<*, *, *> }
        return top as GameFragment<*, *, *>
    }

    /** Plays each pair the steps that teach pairs show, a click off the pair refused first. */
    private fun GameViewModel<*, *>.playPairs() {
        while (currentTutorialStep.pairs.isNotEmpty()) {
            val step = currentTutorialStep
            for ((first, second) in step.pairs) {
                until({ "$step shows no ($first, $second)" }) { appLogic.state.cells.filter { it.isHint }.map { it.index }.toSet() == setOf(first, second) }
                onItemSelected(appLogic.state.cells.first { !it.isClicked && it.index != first && it.index != second }.index, TouchAction.CLICK)
                assertTrue(appLogic.state.cells.none { it.isCrossed })
                listOf(first, second).forEach { onItemSelected(it, TouchAction.CLICK) }
            }
            until({ "$step stays" }) { currentTutorialStep !== step }
        }
    }

    @Test
    fun theFirstGameTeachesStepByStepAndItsEndLeavesTheNextGameWithoutIt() {
        val activity = StartedApp.start()
        val vm = activity.game { it.viewModel.onMenuOptionClick(GameMode.Classic, it) }.viewModel
        vm.playPairs()
        assertEquals(listOf(TutorialStep.NoneStep, false), listOf(vm.currentTutorialStep, finished))
        vm.onPlusBtnClicked()
        // The add step marks the tutorial finished; the last step ends it on the second tap.
        assertEquals(listOf(TutorialStep.DisabledStep, true), listOf(vm.currentTutorialStep, finished))
        repeat(2) { vm.onItemSelected(0, TouchAction.CLICK) }
        until { vm.isTutorialFinishedOnUi() }
        vm.onBackClicked()
        assertTrue(activity.game { it.viewModel.onMenuOptionClick(GameMode.Classic, it) }.viewModel.isTutorialFinishedOnUi())
    }

    @Test
    fun skipFinishesItAndTheTutorReplaysItToItsFinishButton() {
        val activity = StartedApp.start()
        val game = activity.game { it.viewModel.onMenuOptionClick(GameMode.Classic, it) }
        game.tutorialBinding.btnSkipTutorial.performClick()
        until { game.viewModel.isTutorialFinishedOnUi() }
        assertTrue(finished)
        game.viewModel.onBackClicked()
        val tutor = activity.game { it.viewModel.onTutorClick() }
        tutor.viewModel.playPairs()
        tutor.viewModel.onPlusBtnClicked()
        until { tutor.baseBinding.tutorialBtnFinish.visibility == View.VISIBLE }
        tutor.baseBinding.tutorialBtnFinish.performClick()
        until { activity.top is MenuFragment }
    }
}
