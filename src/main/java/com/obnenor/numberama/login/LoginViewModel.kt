/*
 * Runs the start login screen: a Facebook token is exchanged for a login through
 * galadrielRepository, and the screen then waits for the state sync before it leaves. Every way
 * out runs through exit, which records the result, sets isStartLoginScreenRequired to false and
 * clears the navigation history. The fragment watches loaderState and showLoginDialogData, and
 * no-internet prompts go through the inherited showNoInternetDialog.
 */
package com.obnenor.numberama.login

import app.consent4.EventFactory
import app.consent4.EventTracker
import android.annotation.SuppressLint
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.store.AppInfoRepository
import app.stats.FbTokenInfo
import com.obnenor.numberama.app.analytics.stats.LoginSource
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.stats.FacebookLoginManager
import remoteconfig.FeaturesRepository
import app.functions2.GaladrielRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import logging.Logger
import app.navigation.ScreenRouter
import app.sync.StateSyncManager
import app.sync.SyncStatus

class LoginViewModel @Inject constructor(
    private val router: ScreenRouter,
    private val fbLoginManager: FacebookLoginManager,
    private val appAnalytics: EventTracker,
    private val appInfoRepository: AppInfoRepository,
    private val galadrielRepository: GaladrielRepository,
    private val syncManager: StateSyncManager,
    private val featuresRepository: FeaturesRepository
) : BaseViewModel() {
    val loaderState = MutableLiveData(false)
    val showLoginDialogData = SingleLiveEvent<Unit>()

    /**
     * On failure, the no-internet prompt is posted only when the message contains
     * CONNECTION_FAILURE, ignoring case. Its retry calls this method again. Other errors are only
     * logged.
     */
    fun onLoginClicked(fragment: Fragment) {
        fbLoginManager.login(
            fragment,
            LoginSource("Start Screen"),
            this::authorizeFB,
            {
                Logger.error(it, "Failed to authorize FB")
                if (it?.message?.contains("CONNECTION_FAILURE", true) == true) {
                    showNoInternetDialog.postValue(NoInternetAction.Login)
                }
            }
        )
    }

    /**
     * This step needs both the token and the user id; if either is missing, exit(true) runs
     * without a server login.
     */
    private fun authorizeFB(tokenInfo: FbTokenInfo) {
        val tokenValue = tokenInfo.token
        val userId = tokenInfo.userId
        if (tokenValue != null && userId != null) {
            // On completion the screen waits for the sync; an error is only logged and leaves the
            // screen open.
            galadrielRepository.loginWithFacebook(tokenValue, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    Logger.error(it, "Unable to authorize ${it.message}")
                }, onComplete = {
                    observeSync()
                })
                .addTo(onClearedDisposable)
        } else {
            exit(true)
        }
    }

    fun continueAsGuest() {
        exit(false)
    }

    /**
     * skipWhile drops statuses until the first synchronizing one, so an idle status from before
     * the sync cannot close the screen early. For example, idle, syncing, idle gives loader on,
     * then loader off and exit(true). timeout fails once 10 seconds pass without a new status, and
     * the fallback SyncStatus(false, false) then takes that status's place.
     */
    @SuppressLint("CheckResult")
    fun observeSync() {
        syncManager.loadingState
            .distinctUntilChanged()
            .skipWhile { !it.isSynchronizing }
            .timeout(10, TimeUnit.SECONDS)
            .onErrorReturn {
                SyncStatus(false, false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { status ->
                loaderState.value = status.isSynchronizing && !status.isApprovalRequired
                if (!status.isSynchronizing) {
                    exit(true)
                }
            })
            .addTo(onClearedDisposable)
    }

    /**
     * Runs for both outcomes; only the tracked Result text differs, Logged in for true and Played
     * as guest for false.
     */
    private fun exit(loginSuccess: Boolean) {
        appInfoRepository.preferences.booleanPreference("isStartLoginScreenRequired", true).set(false)
        val result = if (loginSuccess) "Logged in" else "Played as guest"
        appAnalytics.trackEvent(
            "FB Login Screen",
            "Result" to result
        )
        router.clearHistory()
    }

    /**
     * guestLoginFlag decides whether a guest sees the login dialog first or leaves at once.
     */
    fun onGuestClicked() {
        if (featuresRepository.guestLoginFlag) {
            showLoginDialogData.call()
        } else {
            continueAsGuest()
        }
    }

    fun onLoggedIn(loggedIn: Boolean) {
        if (loggedIn) {
            observeSync()
        } else {
            exit(false)
        }
    }

    /** The login dialog closed after its Facebook step: a stored user means the login went through. */
    fun onLoginDialogFinished() = onLoggedIn(galadrielRepository.isLoggedIn)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fbLoginManager.callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
