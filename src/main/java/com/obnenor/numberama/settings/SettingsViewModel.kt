/*
 * Backs the settings screen: it reads and writes the music and sound preferences, exposes login
 * and consent state as LiveData, and forwards menu actions to the consent, contact,
 * tutorial-navigation and logout collaborators. Preference toggles are written straight through,
 * but their analytics wait for onDialogClosing, which compares the current values with the ones
 * captured when the view model was built. Logout saves synced state first and clears the Facebook
 * session and stats only after that save succeeds, with showProgress covering the wait.
 */
package com.obnenor.numberama.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.consent4.EventTracker
import app.navigation.ScreenRouter
import app.navigation.createClassicGameScreen
import app.support.LiveDataConverters.toLiveData
import app.sync.StateSyncManager
import com.obnenor.numberama.activity.campaigns.CampaignHandler
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.consent.ConsentFlowController
import com.obnenor.numberama.login.NoInternetAction
import com.obnenor.numberama.stats.FacebookLoginManager
import com.obnenor.numberama.stats.StatsRepository
import com.obnenor.numberama.tutorial.TutorialSource
import app.store.AppInfoRepository
import logging.Logger
import javax.inject.Inject
import app.account.LogoutResult

class SettingsViewModel @Inject constructor(
    private val appInfoRepository: AppInfoRepository,
    private val router: ScreenRouter,
    private val userInteractor: StatsRepository,
    private val fbLoginManager: FacebookLoginManager,
    private val appAnalytics: EventTracker,
    private val campaignsVMDelegate: CampaignHandler,
    private val syncManager: StateSyncManager,
    private val consentFlowController: ConsentFlowController,
) : BaseViewModel() {
    /**
     * Built from the repository's visibility stream, so it follows later login changes;
     * isLoggedInSync instead reads the current flag once.
     */
    val isLoggedIn: LiveData<Boolean> = userInteractor.observeUserVisible().toLiveData()
    val showProgress = MutableLiveData<Boolean>()
    /**
     * Set once at construction; nothing here refreshes it after the consent form runs.
     */
    val isConsentRequired = MutableLiveData<Boolean>().apply {
        value = consentFlowController.isConsentRequired
    }
    val showConsentErrorData = SingleLiveEvent<Unit?>()

    /**
     * Snapshots taken at construction that onDialogClosing compares against; for example, music on
     * at open, toggled off and back on, sends no Music Changed event.
     */
    private val initialMusicState = appInfoRepository.isMusicEnabledPref().get()
    private val initialSoundState = appInfoRepository.isSoundEnabledPref().get()

    init {
        appAnalytics.trackEvent("Settings Opened")
    }

    fun isLoggedInSync(): Boolean = userInteractor.galadrielRepository.isLoggedIn

    fun isMusicEnabled(): Boolean =
        appInfoRepository.isMusicEnabledPref().get()

    fun isSoundEnabled(): Boolean =
        appInfoRepository.isSoundEnabledPref().get()

    fun musicChecked(isChecked: Boolean) {
        appInfoRepository.isMusicEnabledPref().set(isChecked)
    }

    fun onConsentOptionClicked() {
        // The lambda is the form's error path: it logs the failure and fires showConsentErrorData
        // so the screen can react.
        consentFlowController.showPrivacyOptionsForm {
            Logger.logError("Consent form error.")
            showConsentErrorData.call()
        }
    }

    fun onContactUsClicked() =
        campaignsVMDelegate.onContactUsClicked(ContactUsTarget.SETTINGS)

    fun onDialogClosing() {
        val musicOn = appInfoRepository.isMusicEnabledPref().get()
        val soundOn = appInfoRepository.isSoundEnabledPref().get()
        if (musicOn != initialMusicState) {
            appAnalytics.trackEvent("Music Changed", "Result" to if (musicOn) "ON" else "OFF")
        }
        if (soundOn != initialSoundState) {
            appAnalytics.trackEvent("Sounds Changed", "Result" to if (soundOn) "ON" else "OFF")
        }
    }

    fun onLogoutCancelled() {
        appAnalytics.trackUserLoggedOut(LogoutResult.CANCEL)
    }

    /** User decided to accept logout */
    fun onLogoutConfirmed() {
        showProgress.value = true
        // If saving fails, the user stays logged in and stats are untouched; the screen is asked
        // to show the no-internet dialog instead.
        syncManager.saveState(
            onSuccess = {
                showProgress.value = false
                appAnalytics.trackUserLoggedOut(LogoutResult.LOGGED_OUT)
                fbLoginManager.logout()
                userInteractor.resetStats()
            },
            onError = {
                showProgress.value = false
                showNoInternetDialog.postValue(NoInternetAction.Any)
            }
        )
    }

    fun soundChecked(isChecked: Boolean) {
        appInfoRepository.isSoundEnabledPref().set(isChecked)
    }

    fun tutorialClicked() = router.pushScreen(
        createClassicGameScreen(
            tutorialMode = true,
            tutorialSource = TutorialSource.SETTINGS
        )
    )
}
