package com.obnenor.numberama.game.dialogs.achievment

import android.graphics.Point
import app.achievements.Achievement
import app.shop.christmas.AchievementsInteractor
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterToolDispatcher
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AchievementClaimTest {

    @Test
    fun aReachedAchievementWaitsToBeClaimedAndOpeningTheBoxGrantsItAndItsTools() {
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent
        val achievements = graph.achievementsRepository
        achievements.refreshAchievements()
        // Reached (the login one counts as done) but not yet claimed: pending; one far off is not.
        assertTrue(achievements.isPending(Achievement.LOGIN))
        assertFalse(achievements.isPending(Achievement.PAIRS_1000))

        // The grant dialog's view model, built as the activity component builds it.
        val data = GrantAchievementData(Achievement.LOGIN,
            listOf(AchievementBonus(BoosterType.HINT, 3, Point()), AchievementBonus(BoosterType.BOMB, 1, Point())),
            AchievementBoxType.DEFAULT, false)
        val viewModel = AchievementGrantedViewModel(
            data, AchievementsInteractor(achievements, graph.progressRepository), graph.billingManager, graph.localStorage,
            AchievementGrantedSource.ACHIEVEMENTS_SCREEN, BoosterToolDispatcher(graph.boosterManager), graph.tleManager,
            graph.campaignsInteractor, graph.appAnalytics)
        val before = graph.boosterManager.getStatus()
        viewModel.onOpenBoxClicked()

        val after = graph.boosterManager.getStatus()
        assertEquals(listOf(before.hints + 3, before.bombs + 1), listOf(after.hints, after.bombs))
        assertTrue(achievements.isKeyUnlocked(Achievement.LOGIN.key))
        // A claimed achievement is never pending again.
        achievements.refreshAchievements()
        assertFalse(achievements.isPending(Achievement.LOGIN))
    }
}
