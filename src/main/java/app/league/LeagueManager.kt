/*
 * Works out a player's league by adding remote points to the local per-mode points and matching
 * the sum against the generated tiers. observeStatus emits nothing until the local points, remote
 * points and leaguesReady have each produced a value. While the total sits in League1, it also
 * reports each newly reached deep league once, remembering the reported ids in preferences.
 * observeChanges narrows the status stream to real league moves.
 */
package app.league

import app.consent4.EventFactory
import app.consent4.EventTracker
import app.store.AppInfoRepository
import com.obnenor.numberama.league.GameLeague
import com.obnenor.numberama.league.LeagueStatus
import remoteconfig.FeaturesRepository
import io.reactivex.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import app.functions2.GaladrielRepository
import timber.log.Timber

@Singleton
class LeagueManager @Inject constructor(
    private val pointsRepository: PointsRepository,
    private val gameDataSource: GaladrielRepository,
    private val featuresRepository: FeaturesRepository,
    private val trackedLeagueStore: AppInfoRepository,
    private val analytics: EventTracker
    ) {

    /**
     * Set when the remote points feed changes value, and cleared by the next combined emission,
     * which reads it.
     */
    private val pendingRefresh = AtomicBoolean(false)
    var leagues: List<GameLeague> = emptyList()
    val gameLeagues get() = leagues
    /**
     * Buffers the last readiness value, so a subscriber that arrives after the leagues were
     * generated still gets it.
     */
    val leaguesReady = io.reactivex.rxjava3.subjects.BehaviorSubject.create<Boolean>()

    companion object {
        // Picks the deep league with the highest minPoints that does not exceed points, or null
        // when points are below every minPoints.
        fun deepLeagueForPoints(points: Int): DeepLeague? {
            return DeepLeague.values().filter { points >= it.minPoints }.maxByOrNull { it.minPoints }
        }
    }

    /**
     * Chooses the league with the highest minPoints not above points, so 750000 gives League2; it
     * falls back to League10, and the non-null assertion throws when leagues is empty.
     */
    fun findLeague(points: Int): GameLeague {
        return leagues.filter { points >= it.minPoints }.maxByOrNull { it.minPoints }
            ?: leagues.find { l -> l.tier == LeagueTier.League10 }!!
    }

    fun observeStatus(): Observable<LeagueStatus> {
        // Locks the same monitor that PointsRepository's own methods use, so the lazy load cannot
        // interleave with addPoints or claimPoints.
        val localPointsFeed = synchronized(pointsRepository) {
            pointsRepository.ensureLoaded()
            pointsRepository.pointsSubject
        }

        // Clamps remote points at zero; scan passes the first value through unchanged and raises
        // pendingRefresh only when a later value differs from the one before it.
        val remotePointsFeed = Observable.fromPublisher(gameDataSource.prefsDataSource.getInitialRemotePoints().asObservable().toFlowable(BackpressureStrategy.LATEST)).map { it.coerceAtLeast(0) }.scan { previous, current ->
            if (previous != current) pendingRefresh.set(true)
            current
        }

        return Observable.combineLatest(
            localPointsFeed,
            remotePointsFeed,
            leaguesReady
        ) { localPoints, remotePoints, leaguesLoaded ->
            Timber.d("localPoints=${localPoints.total()} remotePoints=${remotePoints}")

            val totalPoints = remotePoints + localPoints.total()
            // True only for the first emission after a remote change, and only when the remote
            // points are zero or already fall in the same league as the total.
            val leagueChanged = pendingRefresh.getAndSet(false) && (remotePoints == 0 || findLeague(remotePoints) == findLeague(totalPoints))

            // Compares the deep league of the remote points alone with that of the total; when
            // they differ, the event for the new deep league is sent only if its id is not yet in
            // the stored set.
            if (findLeague(totalPoints).isLeague1()) {
                val deepLeague = deepLeagueForPoints(remotePoints)
                val newDeepLeague = deepLeagueForPoints(totalPoints)

                if (!findLeague(totalPoints).isLeague1() || deepLeague != newDeepLeague) {
                    newDeepLeague?.let {
                        val tracked = trackedLeagueStore.preferences.stringSetPref("trackedDeepLeagues", emptySet<String>())
                        if (!tracked.get().contains(it.id)) {
                            EventTracker.trackAdjustEvent(EventFactory.create(it.analyticsName))
                            tracked.set(tracked.get().toMutableSet().apply { add(it.id) }.toSet())
                        }
                    }
                }
            }

            LeagueStatus(
                league = findLeague(totalPoints),
                points = totalPoints,
                pointsByType = localPoints,
                skipForLeagueChange = leagueChanged
            )
        }.distinctUntilChanged()
    }

    fun observeLeague() = observeChanges()

    /**
     * The league comparison runs before the skip filter, so a skipped status still becomes the
     * reference league; skip(1) keeps the starting league from counting as a change.
     */
    fun observeChanges(): Observable<LeagueStatus> {
        return observeStatus()
            .distinctUntilChanged{ a, b -> a.league == b.league }
            .filter { !it.skipForLeagueChange }
            .skip(1)
    }
}
