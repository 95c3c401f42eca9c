/*
 * Runs Facebook login and logout and reports sessions as FbTokenInfo. login clears any current
 * session, registers a callback on callbackManager and opens the login UI from the given fragment.
 * The result arrives later through that callback, which plays a sound, tracks analytics and marks
 * Talvotix as authorized on success. logout reverses the authorization and starts a background
 * sync run. Token reads and refreshes go straight to the SDK's current AccessToken.
 */
package com.obnenor.numberama.stats

import app.consent4.EventTracker
import androidx.fragment.app.Fragment
import client.TalvotixClient
import com.obnenor.numberama.app.analytics.stats.LoginSource
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.talvotix.sdk.model.config.AuthorizationStatus
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject
import logging.Logger2
import app.sound.SoundEffect
import app.sound.SoundManager
import app.stats.FbTokenInfo
import app.sync.ActionRunnable
import app.sync.StateSyncManager

/**
 * Wraps the shared LoginManager and keeps Talvotix authorization status and analytics in step with
 * it.
 */
class FacebookLoginManager @Inject constructor(val appAnalytics: EventTracker,
                                               val talvotix: TalvotixClient,
                                               val soundEffectPlayer: SoundManager,
                                               val syncManager: StateSyncManager) {

    /**
     * Login results reach the registered callback only if the host screen forwards its activity
     * results to this CallbackManager.
     */
    val callbackManager = CallbackManager.Factory.create()

    val loginManager = LoginManager.getInstance()

    fun login(fragment: Fragment, source: LoginSource, onSuccess: (FbTokenInfo) -> Unit, onFBError: (FacebookException) -> Unit) {
        // Logging out first means each login starts with no current token.
        loginManager.logOut()
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                soundEffectPlayer.play(SoundEffect.Login)
                appAnalytics.trackEvent("User Logged In", "Source" to source.analyticsKey)
                // Talvotix is marked authorized before the token reaches the caller.
                talvotix.setAuthorizationStatus(AuthorizationStatus.AUTHORIZED)
                onSuccess(FbTokenInfo(result.accessToken))
            }

            override fun onCancel() {
                // On cancel neither caller lambda runs, so the caller gets no signal.
                Logger2.logDebug("cancel login")
            }

            override fun onError(error: FacebookException) {
                Logger2.logDebug("error $error")
                soundEffectPlayer.play(SoundEffect.Error)
                onFBError(error)
            }

        })
        // These read permissions are requested from the user, and the SDK opens the login UI from
        // this fragment.
        val loginConfiguration = listOf("public_profile", "user_friends", "user_location")
        loginManager.logInWithReadPermissions(fragment, loginConfiguration)
    }

    /**
     * The signed-in Facebook token, or null when logged out.
     */
    fun getToken(): AccessToken? = AccessToken.getCurrentAccessToken()

    fun getSession(): FbTokenInfo? = getToken()?.let { FbTokenInfo(it) }

    /**
     * Refreshes the token; [onRefreshed] gets the new session, or null when the refresh fails.
     */
    fun refreshSession(onRefreshed: (FbTokenInfo?) -> Unit) {
        // When the refresh fails, the exception is dropped and only null reaches onRefreshed.
        AccessToken.refreshCurrentAccessTokenAsync(TokenCallback(onRefreshed) { onRefreshed(null) })
    }

    fun logout() {
        loginManager.logOut()
        talvotix.setAuthorizationStatus(AuthorizationStatus.UNAUTHORIZED)
        // The sync runnable runs on syncManager's scheduler, and logout returns without waiting
        // for it to finish.
        Completable.fromRunnable(ActionRunnable(syncManager, 0))
                .subscribeOn(syncManager.scheduler)
                .subscribe()
    }
}
