package com.obnenor.numberama.stats.detailed

import android.view.View
import android.widget.TextView
import app.leaderboard.GameProgress
import app.shop.christmas.CurrentRecord
import app.shop.christmas.ModeStatsStorage
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.app.App
import com.obnenor.numberama.menu.MenuFragment
import game.GameMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// A menu mode's info button shows that mode's statistics: games won, best score, fastest win,
// time played and pairs removed, the stored ones (as games store them) joined with synced progress.
@RunWith(RobolectricTestRunner::class)
class DetailedStatsDialogTest {
    private fun MenuFragment.openStats(): List<String> {
        val slot = listOf(R.id.menuOption1, R.id.menuOption2, R.id.menuOption3, R.id.menuOption4)
            .map { requireView().findViewById<View>(it) }.single { it.tag == GameMode.Dynamic }
        StartedApp.tap(slot.findViewById<View>(R.id.info_btn))
        StartedApp.idle(2)
        val dialog = childFragmentManager.findFragmentByTag("StatisticsDialogFragment") as DetailedStatsDialogFragment
        val values = listOf(R.id.games_finished_value, R.id.highest_score_value, R.id.fastest_game_value,
            R.id.time_played_value, R.id.pairs_removed_value).map { dialog.requireView().findViewById<TextView>(it).text.toString() }
        dialog.dismiss()
        StartedApp.idle(2)
        return values
    }

    @Test
    fun `the info button shows the mode's stored and synced statistics`() {
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent
        val menu = StartedApp.start().top as MenuFragment
        assertEquals(listOf("0", "0", "-", "00:00", "0"), menu.openStats())

        // Two games ended as the game stores them: one won in 95 s, one lost after 200 s.
        val stats = graph.progressRepository.getStatsForMode(GameMode.DYNAMIC)
        ModeStatsStorage(stats).run { incrementGamesPlayed(); incrementGamesPlayed(); incrementGamesWon(); setBestTime(95) }
        stats.addGameTime(95)
        stats.addGameTime(200)
        CurrentRecord(stats).matchedPairs = 20
        stats.setMovesCount(340)
        stats.setMovesCount(120)
        assertEquals(listOf("1", "340", "01:35", "04:55", "20"), menu.openStats())

        // Progress synced from another device: more wins and pairs, a faster win, a lower best score.
        graph.progressRepository.prefsDataSource.getInitialRemoteProgress().set(mapOf(GameMode.DYNAMIC to
            GameProgress(totalWins = 3, maxSingleGamePoints = 300, fastestGameWonTime = 80, totalGameTime = 60, totalPairs = 5)))
        assertEquals(listOf("4", "340", "01:20", "05:55", "25"), menu.openStats())
    }
}
