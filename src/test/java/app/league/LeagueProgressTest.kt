package app.league

import android.os.Looper
import com.obnenor.numberama.app.App
import game.GameMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LeagueProgressTest {

    @Test
    fun leagueFollowsThePointsAndARiseIsReportedOnce() {
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent
        val leagues = graph.pointsManager
        // The remote config sets the bottom league's ceiling; the levels are rebuilt from it.
        val config = graph.talvotix.getStateHolder()
        config.values = mapOf("sausage_league_start_scores" to 5000L)
        config.changes.onNext(Unit)
        shadowOf(Looper.getMainLooper()).idle()
        // Subscribed once the levels stand (the status replays the current league at once).
        val statuses = leagues.observeStatus().test()
        val rises = leagues.observeChanges().test()

        val expected = mapOf(
            0 to LeagueTier.League10, 4_999 to LeagueTier.League10, 5_000 to LeagueTier.League9,
            10_000 to LeagueTier.League8, 999_999 to LeagueTier.League2, 5_000_000 to LeagueTier.League1
        )
        expected.forEach { (points, tier) -> assertEquals("$points points", tier, leagues.findLeague(points).tier) }

        // Points won in games add up; passing 5000 moves the player to the next league.
        graph.playerProgressManager.addPoints(3_000, GameMode.CLASSIC)
        graph.playerProgressManager.addPoints(2_500, GameMode.TETRIS_RANDOM)
        assertEquals(5_500, statuses.values().last().points)
        assertEquals(LeagueTier.League9, statuses.values().last().league.tier)
        assertEquals(listOf(LeagueTier.League9), rises.values().map { it.league.tier })
    }
}
