package app.functions2

import app.functions.AuthFunction
import app.functions.LeaderboardFunction
import app.functions.LeaderboardRequestFunction
import app.functions.Settings2
import app.leaderboard.ApiResponse
import app.leaderboard.LeaderboardData
import app.leaderboard.User
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.max

@Singleton
class GaladrielRepository @Inject constructor(
    val prefsDataSource: PrefsDataSource,
    val dbDataSource: Config,
    val galadrielManager: Settings2
) {

    /**
     * An unset value is stored as -1, so clamp to 0; for example -1 becomes 0 and 250 stays 250.
     */
    fun getRemotePoints(): Int = max(0, prefsDataSource.getInitialRemotePoints().get())

    /** The points the server holds for this user, added to the local ones. */
    fun getBonus(): Int = getRemotePoints()

    fun remotePoints(): Int = getRemotePoints()

    fun observeUser(): io.reactivex.rxjava3.core.Observable<User> {
        val source = prefsDataSource.getGaladrielUser().asObservable()
        // The preference emits on RxJava 2; its values are passed on to an RxJava 3 stream.
        return io.reactivex.rxjava3.core.Observable.create { emitter ->
            val subscription = source.subscribe({ emitter.onNext(it) }, { emitter.onError(it) }, { emitter.onComplete() })
            emitter.setCancellable { subscription.dispose() }
        }
    }

    /** True once the game server has given the stored user its id and name (a Facebook login it accepted). */
    val isLoggedIn: Boolean get() = !prefsDataSource.getGaladrielUser().get().isAnonymous

    fun isAuthorized(): Boolean = isLoggedIn

    fun isSignedIn(): Boolean = isLoggedIn

    /** True while the game-server user is linked to a Facebook account (logged in). */
    val isLinked: Boolean get() = isLoggedIn

    fun loginWithFacebook(token: String, userId: String) = fetchUser(userId, token)

    /** Uploads the progress map (saveProgress) with the current token. */
    fun saveProgress(progress: Map<String, Any>): io.reactivex.rxjava3.core.Single<Any> =
        galadrielManager.authorizedRequest { token ->
            app.functions.SaveProgressAction(progress, galadrielManager)(token) as io.reactivex.rxjava3.core.Single<app.leaderboard.ApiResponse<Any>>
        }

    /** Fetches the stored progress (getProgress) with the current token. */
    fun getProgress(): io.reactivex.rxjava3.core.Single<app.leaderboard.ApiResponse<*>> =
        galadrielManager.authorizedRequest { token ->
            app.functions.FetchProgressAction(null, galadrielManager)(token) as io.reactivex.rxjava3.core.Single<app.leaderboard.ApiResponse<Any>>
        }.map { it as app.leaderboard.ApiResponse<*> }

    /**
     * Sends the server score (remote points plus [points]) for a logged-in user; once the server
     * took it, the stored user gets that score (AddPointsCallable). Anonymous users send nothing.
     */
    fun sendPoints(points: Int): io.reactivex.rxjava3.core.Completable {
        if (!isLoggedIn) return io.reactivex.rxjava3.core.Completable.complete()
        return galadrielManager.authorizedRequest { token ->
            app.functions.UpdateScoreAction(galadrielManager, getRemotePoints() + points)(token) as io.reactivex.rxjava3.core.Single<app.leaderboard.ApiResponse<Any>>
        }.doOnSuccess { AddPointsCallable(this, points).call() }.ignoreElement()
    }

    /**
     * The player's friends leaderboard (getFBLeaderboard), stored in the users table with the
     * overall rank (LeaderboardResponseSaver).
     */
    fun fetchFriendsLeaderboard(fbToken: String): io.reactivex.rxjava3.core.Completable =
        galadrielManager.authorizedRequest { token ->
            LeaderboardFunction(0, galadrielManager, fbToken)(token) as io.reactivex.rxjava3.core.Single<ApiResponse<Any>>
        }.doOnSuccess { LeaderboardResponseSaver(this)(it as ApiResponse<LeaderboardData>) }.ignoreElement()

    /**
     * The world leaderboard of [league]'s score range (getLeagueLeaderboard), stored in the global
     * users table in the server's order, which gives each row its rank.
     */
    fun fetchGlobalLeaderboard(league: com.obnenor.numberama.league.GameLeague): io.reactivex.rxjava3.core.Completable =
        galadrielManager.authorizedRequest { token ->
            LeaderboardRequestFunction(league, LEAGUE_USERS, LEAGUE_TOP_USERS, galadrielManager)(token) as io.reactivex.rxjava3.core.Single<ApiResponse<Any>>
        }.doOnSuccess { response ->
            val data = (response as ApiResponse<LeaderboardData>).result
            data?.overallRank?.let { prefsDataSource.getOverallRank().set(it) }
            data?.leaderboard?.let { users ->
                dbDataSource.dao.insertGlobalUsers(ArrayList(users.filter { it.id != null }.mapIndexed { index, user ->
                    app.storage.RankedLeaderboardPlayer(user.id!!, user.name ?: "", user.country ?: "", user.avatar?.small ?: "",
                        user.score ?: 0, index + 1, user.avatar?.large ?: "")
                }))
            }
        }.ignoreElement()

    fun isUserIncomplete() =
        !prefsDataSource.getGaladrielUser().get().isAnonymous
    fun fetchUser(fbUserId: String, fbToken: String): io.reactivex.rxjava3.core.Completable {
        val user = prefsDataSource.getGaladrielUser().get()
        // A different account id replaces the stored user with one holding only the new id, so the
        // previous account's fields are not kept.
        if (user.id != fbUserId) {
            prefsDataSource.getGaladrielUser().set(User(id = fbUserId))
        }

        val request = galadrielManager
            .authorizedRequest { token ->
                AuthFunction(0, galadrielManager, fbToken)(token) as io.reactivex.rxjava3.core.Single<app.leaderboard.ApiResponse<Any>>
            }
            .delay(20, TimeUnit.MILLISECONDS)
        // map the response, log and swallow errors, then complete
        return request.map { FetchedUserMapper(this, fbUserId)(it as app.leaderboard.ApiResponse<*>) }.onErrorReturn { UserFetchHandler().apply(it) }.ignoreElement()
    }

    private companion object {
        /** Rows asked for around the player, and top rows, in a league leaderboard. */
        const val LEAGUE_USERS = 50
        const val LEAGUE_TOP_USERS = 3
    }
}
