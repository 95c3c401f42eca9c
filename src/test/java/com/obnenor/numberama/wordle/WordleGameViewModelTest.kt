/*
 * Drives WordleGameViewModel directly, with no screen, through a code puzzle whose size comes from
 * remote values set first: one scored guess, then a second view model built the same way that
 * resumes the stored code and guess, then the solving code. Both view models are built by screen()
 * from the same app graph, so what the first stores, the second reads back.
 */
package com.obnenor.numberama.wordle

import android.os.Looper
import app.shop.christmas.AdsInteractor
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.activity.campaigns.CampaignsInteractor
import com.obnenor.numberama.app.App
import com.obnenor.numberama.wordle.model.EqualityStatus
import com.obnenor.numberama.wordle.model.WordStatus
import nav.ScreenSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WordleGameViewModelTest {

    @Test
    fun aGuessIsScoredDigitByDigitKeptForTheNextVisitAndTheCodeSolvesThePuzzle() {
        val app = RuntimeEnvironment.getApplication() as App
        val graph = app.appComponent
        // The puzzle settings as remote values, set before the activity and view models are built
        // so that both read them.
        graph.talvotix.getStateHolder().values = mapOf("code_numbers_amount" to 4L, "code_attempts_amount" to 5L, "code_same_numbers" to false)
        // A started MainActivity supplies the activity component (billing, router, advertizer,
        // consent) that the view model's constructor needs.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val component = activity.activityComponent
        // Built as the puzzle screen's component builds it.
        fun screen() = WordleGameViewModel(graph.wordleRepository.settings, graph.wordleRepository, graph.campaignsInteractor,
            graph.localStorage, component.billingManager(), component.router(), component.advertizer(),
            AdsInteractor(component.billingManager(), graph.appInfoRepository, graph.localStorage, component.getConsentFlowController()),
            graph.appInfoRepository, CampaignsInteractor(graph.localStorage, graph.talvotix), graph.bannerManager,
            ScreenSource.Menu, component.appAnalytics())
        val viewModel = screen()
        val code = viewModel.currentState().game.originalNumber
        // The length comes from code_numbers_amount, 4.
        assertEquals(4, code.length)

        // First digit right, the third code digit in second place, then two digits the code lacks.
        val absent = ('0'..'9').first { it !in code }
        "${code[0]}${code[2]}$absent$absent".forEach { viewModel.characterEntered(it) }
        val guess = viewModel.currentState().game.guesses.single()
        // Example: code "5821" and absent '0' give the guess "5200", scored COMPLETE for 5,
        // MISPLACED for 2 (the code has it at index 2), and MISSING for each 0.
        assertEquals(WordStatus.Incorrect(arrayOf(EqualityStatus.COMPLETE, EqualityStatus.MISPLACED, EqualityStatus.MISSING, EqualityStatus.MISSING)),
            guess.wordStatus)
        // One guess made counts as one attempt.
        assertEquals(1, viewModel.currentState().gameAttempts)

        // Opening the puzzle again resumes the same code and guesses.
        val reopened = screen()
        assertEquals(code, reopened.currentState().game.originalNumber)
        assertEquals(listOf(guess.number), reopened.currentState().game.guesses.map { it.number })

        code.forEach { reopened.characterEntered(it) }
        // Runs what the solving guess queued on the main looper, before the solved state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(reopened.currentState().game.isSolved)
        assertEquals(WordStatus.Correct, reopened.currentState().game.guesses.last().wordStatus)
        // Further digits are ignored once solved.
        reopened.characterEntered(code[0])
        // The stored wrong guess and the code; the extra digit adds no guess.
        assertEquals(2, reopened.currentState().game.guesses.size)
    }
}
