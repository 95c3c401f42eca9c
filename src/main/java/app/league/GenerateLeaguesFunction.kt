/*
 * Fills the given LeagueManager with ten fixed league tiers, where the bounds of the lowest two
 * depend on maxPoints, then signals on leaguesReady that status observers may begin combining.
 */
package app.league

import com.obnenor.numberama.league.GameLeague

internal class GenerateLeaguesFunction(private val receiver: LeagueManager) : Function1<Int, Unit> {
    override fun invoke(maxPoints: Int) {
        // Each tier's upper bound equals the next tier up's lower bound, so the ranges adjoin;
        // with maxPoints 5000, League10 spans 0 to 5000 and League9 spans 5000 to 10000.
        receiver.leagues = arrayOf<GameLeague>(
            GameLeague(LeagueTier.League1, 1_000_000, null),
            GameLeague(LeagueTier.League2, 700_000, 1_000_000),
            GameLeague(LeagueTier.League3, 500_000, 700_000),
            GameLeague(LeagueTier.League4, 300_000, 500_000),
            GameLeague(LeagueTier.League5, 100_000, 300_000),
            GameLeague(LeagueTier.League6, 50_000, 100_000),
            GameLeague(LeagueTier.League7, 30_000, 50_000),
            GameLeague(LeagueTier.League8, 10_000, 30_000),
            GameLeague(LeagueTier.League9, maxPoints, 10_000),
            GameLeague(LeagueTier.League10, 0, maxPoints)
        ).toList()
        receiver.leaguesReady.onNext(true)
    }
}
