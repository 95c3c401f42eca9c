/*
 * Exposes leaderboard and rank streams built from the current user, the cached user lists in the
 * local database and the locally stored points, and forwards login, fetch and reset calls to
 * GaladrielRepository. Each observe method joins its sources with combineLatest, so it emits
 * nothing until every source has emitted once, then emits again on any change. Wherever the
 * current user's score is shown, it is computed as remote points plus the local points total
 * rather than read from the cached rows. The database queries are subscribed on the IO scheduler.
 */
package com.obnenor.numberama.stats

import achievements2.AchievementsRepository
import android.app.Application
import app.store.AppInfoRepository
import com.obnenor.numberama.R
import com.obnenor.numberama.league.Points
import app.functions2.GaladrielRepository
import app.functions2.ResultMapper
import app.functions2.ResetStatsTask
import app.functions2.UserEntityMapper
import javax.inject.Inject
import app.leaderboard.GlobalUser
import app.leaderboard.OverallRank
import app.leaderboard.User
import app.league.LeagueManager
import app.league.PointsRepository
import app.stats.FbTokenInfo
import app.stats.GlobalLeaderboardItem
import app.stats.LeaderboardItem
import com.obnenor.numberama.league.GameLeague
import app.stats.UserStats
import io.reactivex.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function4
import io.reactivex.rxjava3.schedulers.Schedulers

class StatsRepository @Inject constructor(
    app: Application,
    val galadrielRepository: GaladrielRepository,
    val appInfoRepository: AppInfoRepository,
    val fbLoginManager: FacebookLoginManager,
    val pointsManager: PointsRepository,
    val userCountryManager: UserCountryManager,
    val achievementsRepository: AchievementsRepository,
    val leagueManager: LeagueManager
) {
    /**
     * Avatar size in pixels, which UserRowMapper uses as both the width and the height of profile
     * picture URIs.
     */
    val imageSize = app.resources.getDimensionPixelSize(R.dimen.user_row_image_size)

    fun observeLeaderboard(): Observable<List<LeaderboardItem>> {
        val currentUser = galadrielRepository.observeUser()
        val users = galadrielRepository.dbDataSource
            .dao
            .observeUsers()
            .map { it.map(UserEntityMapper) }
            .subscribeOn(Schedulers.io())

        // Runs on every emission from either source. Rows with a null id are removed before
        // indexing, which the id assertion in the item relies on, and userOrder is 1-based after
        // sorting by score.
        return Observable
            .combineLatest(currentUser, users, BiFunction<User, List<User>, List<LeaderboardItem>> { user, otherUsers ->
                otherUsers
                    .map { otherUser ->
                        // The current user's entry takes the local name and score;
                        // its country is shown only when logged in with Facebook.
                        if (otherUser.id == user.id) {
                            // Holds the current user's name, which replaces the cached row's name.
                            val userId = user.name
                            val accessToken = fbLoginManager.getToken()
                            // A null token gives a null session, so the isExpired check below is
                            // false and the country becomes null.
                            val fbSession = accessToken?.let { FbTokenInfo(it) }
                            otherUser.copy(
                                name = userId,
                                score = galadrielRepository.getRemotePoints() + pointsManager.getPoints().total(),
                                country = if (fbSession?.isExpired == false) {
                                    otherUser.country
                                } else {
                                    null
                                }
                            )
                        } else {
                            otherUser
                        }
                    }
                    .filter { it.id != null }
                    .sortedWith(UserScoreComparator())
                    .mapIndexed { index, otherUser ->
                        LeaderboardItem(
                            userFbId = otherUser.id!!,
                            userOrder = index + 1,
                            userName = otherUser.name,
                            userPoints = otherUser.score ?: 0,
                            userCountry = otherUser.country,
                            isCurrUser = otherUser.id == user.id,
                            league = leagueManager.findLeague(otherUser.score ?: 0),
                        )
                    }
            })
    }

    fun observeUserRank(): Observable<UserStats> {
        // Anonymous users are filtered out, and User.DEFAULT is emitted first so combineLatest can
        // produce a result before a signed-in user arrives.
        val currentUser = galadrielRepository.observeUser().filter { !it.isAnonymous }.startWithItem(User.DEFAULT)
        val ranking = galadrielRepository.dbDataSource
            .dao
            .observeGlobalUsers()
            .map { it.map(ResultMapper) }
            .subscribeOn(Schedulers.io())
            .filter { it.isNotEmpty() }

        val overallRating = Observable.fromPublisher(galadrielRepository.prefsDataSource.getOverallRank().asObservable().toFlowable(BackpressureStrategy.LATEST))
        // The lock covers only loading the points and taking the subject, not later emissions from
        // it.
        val currentUserScore = synchronized(pointsManager) {
            pointsManager.ensureLoaded()
            pointsManager.pointsSubject
        }

        return Observable
            .combineLatest(currentUser, ranking, overallRating, currentUserScore, Function4<User, List<GlobalUser>, OverallRank, Points, UserStats> { user, list, overall, score ->
                val currentUserScore = Pair<String?, Int?>(user.id, galadrielRepository.getRemotePoints() + score.total())

                // The current user's pair is appended to the cached scores before sorting.
                // Example: cached scores 50 and 30 with the user at 30 sort to 50, 30, user, so
                // userOrder is 3.
                val mutableList = list
                    .map { Pair<String?, Int?>(it.id, it.score) }
                    .toMutableList()
                    .apply { add(currentUserScore) }
                // Pair equality is by value, so indexOf below finds the first pair with the same
                // id and score.
                mutableList.sortWith(RankComparator())

                UserStats(
                    userName = user.name,
                    userOrder = mutableList.indexOf(currentUserScore).let {
                        if (it != -1) it + 1
                        else null
                    },
                    topPercentOfUsers = overall.percent
                )
            })
    }

    /**
     * The world leaderboard around the current user, with the user's index in it.
     */
    fun observeGlobalLeaderboard(): Observable<Pair<List<GlobalLeaderboardItem>, Int?>> {
        // UserRowMapper turns the user into a GlobalUser with a computed score and country. Unlike
        // observeUserRank, an empty cache still yields a list holding only the current user.
        val userRowMapper = UserRowMapper(this)
        val currentUser = galadrielRepository.observeUser().map { userRowMapper(it) }
        val users = galadrielRepository.dbDataSource
            .dao
            .observeGlobalUsers()
            .map { it.map(ResultMapper) }
            .subscribeOn(Schedulers.io())
        return Observable.combineLatest<GlobalUser, List<GlobalUser>, Pair<List<GlobalLeaderboardItem>, Int?>>(
            currentUser, users, RankingMapper(this)
        )
    }

    fun observeUser(): Observable<User> = galadrielRepository.observeUser()

    fun isUserAuthorized(): Boolean = galadrielRepository.isAuthorized()

    /**
     * Logs in to the game server with the Facebook token.
     */
    fun login(token: String, userId: String): Completable = galadrielRepository.loginWithFacebook(token, userId)

    fun fetchFriendsLeaderboard(fbToken: String): Completable = galadrielRepository.fetchFriendsLeaderboard(fbToken)

    fun fetchGlobalLeaderboard(league: GameLeague): Completable = galadrielRepository.fetchGlobalLeaderboard(league)

    /**
     * Emits true for each user update where the user is not anonymous.
     */
    fun observeUserVisible(): Observable<Boolean> {
        return galadrielRepository.observeUser()
            .map { !it.isAnonymous }
    }

    /**
     * The preferences are reset synchronously, while both database clears and ResetStatsTask are
     * scheduled separately on the IO scheduler. The method returns before they finish, and the
     * order between the two scheduled jobs is not guaranteed.
     */
    fun resetStats() {
        galadrielRepository.apply {
            prefsDataSource.getGaladrielUser().set(User.DEFAULT)
            prefsDataSource.getOverallRank().set(OverallRank(null, null))
            // -1 is stored as the initial remote points value.
            prefsDataSource.getInitialRemotePoints().set(-1)
            Schedulers.io().scheduleDirect { dbDataSource.dao.clearUsers(); dbDataSource.dao.clearGlobalUsers() }

            Schedulers.io().scheduleDirect(ResetStatsTask(this))

        }

        // Sets the stored click counter back to 0.
        appInfoRepository.preferences
            .intPreference(0, "click_stats_not_logged_in")
            .set(0)

        achievementsRepository.reset()
    }

    /**
     * Descending by score, with null sorting last. Example: scores 10, null and 40 order as 40,
     * 10, null.
     */
    private class UserScoreComparator : Comparator<User> {
        override fun compare(lhs: User, rhs: User): Int {
            return compareValues(rhs.score, lhs.score)
        }
    }

    /**
     * Same descending order as UserScoreComparator, applied to the second value of each id/score
     * pair.
     */
    private class RankComparator : Comparator<Pair<String?, Int?>> {
        override fun compare(lhs: Pair<String?, Int?>, rhs: Pair<String?, Int?>): Int {
            return compareValues(rhs.second, lhs.second)
        }
    }
}
