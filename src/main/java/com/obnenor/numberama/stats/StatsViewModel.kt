/*
 * Backs the stats and leaderboard screen: it reads the Facebook session, feeds repository streams
 * into the LiveData fields the screen observes, and reports analytics and campaign events. Login,
 * session refresh and retry all lead to loadUserAndLeaderboard or updateLeaderboards, which fetch
 * the friends leaderboard when an id is present and the global leaderboard for each league status.
 * Errors are kept in latestError and posted through statsErrorEvent, and onErrorPopupClicked later
 * reads latestError to pick between a fresh login and hiding the popup. Most subscriptions end
 * with onClearedDisposable; the sync wait has its own disposable.
 */
package com.obnenor.numberama.stats

import app.consent4.EventTracker
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.GaladrielException
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import com.obnenor.numberama.activity.LoginBonusGiver
import com.obnenor.numberama.app.analytics.stats.LoginSource
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.league.GameLeague
import com.obnenor.numberama.league.LeagueStatus
import com.facebook.FacebookException
import app.navigation.ScreenRouter
import core.onIoThread
import remoteconfig.FeaturesRepository
import app.functions2.GaladrielRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import leaderboard.FacebookSession
import app.stats.GlobalLeaderboardItem
import app.stats.LeaderboardItem
import leaderboard.StatsError
import app.stats.StatsScreenState
import app.stats.UserStats
import app.league.LeagueManager
import screens.InviteSource
import popup.PopupType
import app.sync.StateSyncManager
import app.sync.SyncStatus
import timber.log.Timber
import app.leaderboard.User
import java.net.ConnectException
import java.net.UnknownHostException
import javax.inject.Inject

class StatsViewModel @Inject constructor(
    private val userInteractor: StatsRepository,
    private val router: ScreenRouter,
    private val fbLoginManager: FacebookLoginManager,
    private val appAnalytics: EventTracker,
    private val leagueManager: LeagueManager,
    private val galadrielRepository: GaladrielRepository,
    private val screenSource: PopupType,
    private val campaignsRepository: CampaignFinder,
    private val syncManager: StateSyncManager,
    private val featuresRepository: FeaturesRepository
) : BaseViewModel() {

    /**
     * Written only by setError and never reset to null here, so a popup click after an earlier
     * error still acts on that error.
     */
    private var latestError: StatsError? = null
    /**
     * Kept apart from onClearedDisposable so waitSyncAndGiveBonuses can replace a pending wait,
     * and so the wait can dispose itself once bonuses are given.
     */
    private var syncStateDisposable: Disposable? = null

    val statsUserData = MutableLiveData<UserStats>()
    val userCountryData = MutableLiveData<String>()
    val statsScreenStateData = MutableLiveData<StatsScreenState>()
    val statsFriendsLeaderboardData = MutableLiveData<List<LeaderboardItem>>()
    /**
     * When nothing is cached, fetchGlobalLeaderboard posts an empty list paired with null.
     */
    val statsGlobalLeaderboardData = MutableLiveData<Pair<List<GlobalLeaderboardItem>, Int?>>()
    val statsFriendsRetryVisibility = MutableLiveData<Boolean>()
    val statsGlobalRetryVisibility = MutableLiveData<Boolean>()
    val statsErrorEvent = SingleLiveEvent<StatsError>()
    val statsHideErrorEvent = SingleLiveEvent<Unit>()

    /**
     * Subscribed once, at construction. postValue accepts emissions from any thread, and the
     * subscription lives until onClearedDisposable is cleared.
     */
    val leagueStatus: LiveData<LeagueStatus> = MutableLiveData<LeagueStatus>().also { statusData ->
        leagueManager.observeStatus()
            .subscribe { statusData.postValue(it) }
            .addTo(onClearedDisposable)
    }

    val user: LiveData<User> = MutableLiveData<User>().also { userData ->
        galadrielRepository.observeUser()
            .subscribe { userData.postValue(it) }
            .addTo(onClearedDisposable)
    }

    /**
     * Must be set from outside before a new login completes. loadUserAndLeaderboard checks
     * isInitialized and silently gives no bonuses when it is unset.
     */
    lateinit var giveBonusesVm: LoginBonusGiver

    /**
     * The properties above are declared before this block, so every LiveData field already exists
     * when syncInitState writes to it.
     */
    init {
        // True when the session has a token; this call may already start loading the user and the
        // leaderboards.
        val loginStatus = syncInitState()
        if (!loginStatus) {
            // Reads the stored count and writes it back plus one, so a stored 2 becomes 3 on each
            // guest visit.
            userInteractor.appInfoRepository.preferences.intPreference(0, "click_stats_not_logged_in").let { it.set(it.get() + 1) }
        }
        // Opening the screen from BonusClaimed does not count as a leaderboard open for campaigns.
        if (screenSource != PopupType.BonusClaimed) {
            campaignsRepository.trackEvent(CampaignEvent.LEADERBOARD_OPEN)
        }

        observeUserStats()
        observeUserCountry()
        observeFriendsLeaderboard()
        observeGlobalLeaderboard()
        observeLoginState()

        // Uses the same result as the guest counter, so analytics and the counter always agree.
        val loginState = if (loginStatus) LoginState.LoggedIn else LoginState.Guest
        appAnalytics.trackEvent(
            "Leaderboard opened",
            Pair("Source", screenSource.sourceName),
            Pair("Status", loginState.statusName)
        )
    }

    /**
     * Called when returning from Facebook login.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Forwards the result to the callback manager so that the success and error lambdas given
        // in loginToFacebook can run.
        fbLoginManager.callbackManager.onActivityResult(requestCode, resultCode, intent)
    }

    fun onTabChanged() {
        // Uses setValue, so it must run on the main thread.
        statsScreenStateData.value = StatsScreenState(isLoggedIn(), isLoginEnabled())
    }

    /**
     * Called when Facebook login button is clicked.
     */
    fun onLoginButtonClicked(fgt: Fragment, source: LoginSource) {
        loginToFacebook(fgt, source)
    }

    fun onRetryClicked() {
        syncInitState()
    }

    fun onNewFriendsNumber(old: Int, new: Int) {
        // Ignores unchanged counts and any zero or negative count. For example, 0 to 3 tracks
        // nothing, while 3 to 4 tracks "New Friend Added".
        if (new == old || old <= 0 || new <= 0) {
            return
        }

        when {
            new > old -> appAnalytics.trackEvent("New Friend Added")
            new < old -> appAnalytics.trackEvent("Friend Removed")
        }
    }

    fun onBackClicked() {
        if (screenSource == PopupType.Game) {
            campaignsRepository.trackEvent(CampaignEvent.LEADERBOARD_BACK_TAPPED)
        }

        router.clearHistory()
    }

    fun onErrorPopupClicked(fgt: Fragment) {
        // With no recorded error, a click does nothing. The branches key on enum ordinals, so
        // reordering StatsError changes this behaviour, and ordinals 5 and above are ignored.
        val error = latestError ?: return
        // the first two error kinds need a fresh login, the next three only hide the popup
        when (error.ordinal) {
            0, 1 -> {
                doLogOut()
                // Logs in again straight after logout, always with this fixed source.
                loginToFacebook(fgt, LoginSource("LB Friends Screen"))
            }
            2, 3, 4 -> {
                statsHideErrorEvent.call()
            }
        }
    }

    fun trackInviteClicked(source: InviteSource) {
        appAnalytics.trackEvent("Invite Tapped", Pair("Source", source.sourceName))
    }

    fun isLoginEnabled(): Boolean {
        return featuresRepository.isLoginEnabled
    }

    override fun onCleared() {
        super.onCleared()
        syncStateDisposable?.dispose()
    }

    private fun loginToFacebook(fragment: Fragment, source: LoginSource) {
        // On success it hides any error and checks location access, then loads with isNewLogin set
        // to true so login bonuses may be given.
        fbLoginManager.login(fragment, source, { session: FacebookSession ->
            statsHideErrorEvent.postValue(Unit)

            showErrorIfNoUserLocation(session)
            loadUserAndLeaderboard(session, true)
        }, { e: FacebookException? ->
            when {
                // Both message markers map to the same no-internet error. A null exception or null
                // message falls through to DEFAULT.
                e?.message?.contains("ERR_INTERNET_DISCONNECTED") ?: false -> {
                    setError(StatsError.FB_NO_INTERNET_ERROR)
                }
                e?.message?.contains("CONNECTION_FAILURE") ?: false -> {
                    setError(StatsError.FB_NO_INTERNET_ERROR)
                }
                else -> {
                    setError(StatsError.DEFAULT)
                }
            }
        })
    }

    private fun doLogOut() {
        // Switches the screen to logged-out before the logout and stats reset run; it uses
        // setValue, so it must be called on the main thread.
        statsScreenStateData.value = StatsScreenState(false, isLoginEnabled())

        fbLoginManager.logout()
        userInteractor.resetStats()
    }

    private fun fetchFriendsLeaderboard(fbToken: String) {
        userInteractor.fetchFriendsLeaderboard(fbToken)
            .doOnSubscribe {
                // Every new fetch clears the shown friends list and hides retry until the outcome
                // is known.
                statsFriendsLeaderboardData.postValue(emptyList())
                statsFriendsRetryVisibility.postValue(false)
            }
            .onErrorComplete {
                // errors are swallowed while cached friends are available
                val userHasCachedFriends = userInteractor.observeLeaderboard().first(emptyList()).blockingGet().isNotEmpty()

                userHasCachedFriends
            }
            .subscribeBy(onError = {
                Timber.d(it, "error fetching friends leaderboard")

                if (it is GaladrielException) {
                    // A null code and any code other than 3 give GALADRIEL_LOADING_ERROR; code 3
                    // shows nothing. The network checks below run independently of this one.
                    val code = it.error?.code

                    when (code) {
                        null -> setError(StatsError.GALADRIEL_LOADING_ERROR)
                        3 -> {
                            // no error is shown for this code
                        }
                        else -> setError(StatsError.GALADRIEL_LOADING_ERROR)
                    }
                }

                if (it is ConnectException) {
                    setError(StatsError.GALADRIEL_NO_INTERNET_ERROR)
                } else if (it is UnknownHostException && statsFriendsLeaderboardData.value.isNullOrEmpty()) {
                    setError(StatsError.GALADRIEL_NO_INTERNET_ERROR)
                }

                statsFriendsRetryVisibility.postValue(true)
            })
            .addTo(onClearedDisposable)
    }

    private fun fetchGlobalLeaderboard(league: GameLeague) {
        userInteractor.fetchGlobalLeaderboard(league)
            .doOnSubscribe {
                statsGlobalRetryVisibility.postValue(false)

                // show an empty list while nothing is cached
                if (statsGlobalLeaderboardData.value?.first.isNullOrEmpty()) {
                    statsGlobalLeaderboardData.postValue(Pair(emptyList(), null))
                }
            }
            .subscribeBy(onError = {
                Timber.d(it, "error fetching global leaderboard")

                val noCachedGlobalLeaderboard = statsGlobalLeaderboardData.value?.first.isNullOrEmpty()
                statsGlobalRetryVisibility.postValue(noCachedGlobalLeaderboard)
            })
            .addTo(onClearedDisposable)
    }

    /**
     * Logged in means a session exists and its token is not null.
     */
    private fun isLoggedIn() = fbLoginManager.getSession()?.token != null

    private fun loadUserAndLeaderboard(session: FacebookSession, isNewLogin: Boolean) {
        // A session without a token or a user id goes back through syncInitState to re-derive the
        // screen state.
        val token = session.token ?: run {
            syncInitState()
            return
        }
        val userId = session.userId ?: run {
            syncInitState()
            return
        }

        // Login errors are ignored. On completion, bonuses are given only for a new login, and
        // then both leaderboards are refreshed using the session's user id.
        userInteractor.login(token, userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {}, onComplete = {
                if (::giveBonusesVm.isInitialized && isNewLogin) {
                    waitSyncAndGiveBonuses()
                }
                updateLeaderboards(session.userId)
            })
            .addTo(onClearedDisposable)
    }

    private fun observeFriendsLeaderboard() {
        userInteractor.observeLeaderboard()
            .onIoThread()
            .subscribeBy(
                onError = { Timber.d(it, "error loading friends list") },
                onNext = {
                    statsFriendsLeaderboardData.value = it
                }
            )
            .addTo(onClearedDisposable)
    }

    private fun observeGlobalLeaderboard() {
        userInteractor.observeGlobalLeaderboard()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.d(it, "error loading global leaderboard list") },
                onNext = {
                    statsGlobalLeaderboardData.value = it
                    statsGlobalRetryVisibility.value = false
                }
            )
            .addTo(onClearedDisposable)
    }

    private fun observeLoginState() {
        // Emits only after both sources have emitted once, then again whenever either one changes.
        Observables.combineLatest(
            userInteractor.observeUserVisible(),
            featuresRepository.observeOption { isLoginEnabled }
        ) { t1, t2 -> StatsScreenState(t1, t2) }
            .onIoThread()
            .subscribeBy(
                onError = { Timber.d(it, "error loading user stats") },
                onNext = {
                    statsScreenStateData.value = it
                }
            )
            .addTo(onClearedDisposable)
    }

    private fun observeUserCountry() {
        userInteractor.observeUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = Timber.Forest::e,
                onNext = {
                    userCountryData.value = it.country
                }
            )
            .addTo(onClearedDisposable)
    }

    private fun observeUserStats() {
        userInteractor.observeUserRank()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                statsUserData.value = it
            }
            .addTo(onClearedDisposable)
    }

    /**
     * Stores the error before posting it, so a popup click triggered by this event sees the same
     * error.
     */
    private fun setError(latestError: StatsError) {
        this.latestError = latestError
        statsErrorEvent.postValue(latestError)
    }

    private fun showErrorIfNoUserLocation(session: FacebookSession) {
        // The error is raised only when both location and hometown are missing.
        if (!session.hasLocation && !session.hasHometown) {
            setError(StatsError.FB_NO_LOCATION_PERMISSION_ERROR)
        }
    }

    /**
     * If there is a token but the repository is not yet authorized, it runs a full load without
     * bonuses and returns true. Otherwise it publishes the login state and checks location, then
     * refreshes the session if one needs it. A refreshed session with a different user id gets a
     * full reload, the same user id gets only the leaderboards, and a null session is ignored.
     * Without a refresh, a null user id skips the friends fetch.
     */
    private fun syncInitState(): Boolean {
        val session = fbLoginManager.getSession()
        val isLoggedIn = session?.token != null

        return when {
            isLoggedIn && !userInteractor.isUserAuthorized() && session != null -> {
                loadUserAndLeaderboard(session, false)

                true
            }
            else -> {
                statsScreenStateData.value = StatsScreenState(isLoggedIn, isLoginEnabled())

                session?.also { showErrorIfNoUserLocation(it) }

                if (session != null && session.needsRefresh) {
                    val userId = session.userId

                    fbLoginManager.refreshSession({ newSession ->
                        when {
                            newSession != null -> {
                                if (userId != newSession.userId) {
                                    loadUserAndLeaderboard(newSession, false)
                                } else {
                                    updateLeaderboards(newSession.userId)
                                }
                            }
                        }
                    })
                } else {
                    updateLeaderboards(session?.userId)
                }

                isLoggedIn
            }
        }
    }

    /**
     * Callers pass a user id here. Each league status emission starts a global fetch for that
     * league, and each call adds one more subscription that lasts until clearing.
     */
    private fun updateLeaderboards(fbToken: String?) {
        fbToken?.let {
            fetchFriendsLeaderboard(it)
        }

        leagueManager.observeStatus()
            .observeOn(Schedulers.io())
            .subscribeBy(onNext = { fetchGlobalLeaderboard(it.league) })
            .addTo(onClearedDisposable)
    }

    /**
     * Waits for a sync to start and then finish. For example, emissions false, false, true, true,
     * false reduce to false, true, false; the first false is skipped, true is ignored below, and
     * the final false gives bonuses.
     */
    private fun waitSyncAndGiveBonuses() {
        // Only one wait stays pending; a second login replaces the first wait.
        syncStateDisposable?.dispose()
        syncStateDisposable = syncManager.loadingState
            .distinctUntilChanged()
            .skipWhile { !it.isSynchronizing }
            .onErrorReturn { SyncStatus(false, false) }
            .onIoThread()
            .subscribeBy(onNext = {
                if (!it.isSynchronizing) {
                    // Disposes itself before giving bonuses, so later non-synchronizing states
                    // cannot give them again.
                    syncStateDisposable?.dispose()

                    giveBonusesVm.giveBonusesForLogin(false, null, PopupType.Leaderboard, true)
                }
            })
    }
}
