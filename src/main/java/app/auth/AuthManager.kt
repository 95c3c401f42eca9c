/*
 * Hands out an auth token kept in storage, and fetches a new one or reissues the cached one when
 * needed. Callers go through getToken, which queues their callback in pendingCallbacks and starts
 * no second request while tokenState is LOADING. fetchToken and the reissue branch of loadToken
 * both end in onTokenReceived or handleTokenError, which answer the queued callbacks and empty the
 * queue. tokenStale, set by updateTokenStale, turns the next getToken into a reissue instead of a
 * cached hit. Replies and errors are observed on the Android main thread.
 */
package app.auth

import android.annotation.SuppressLint
import android.util.Log
import app.campaign2.UserConfig
import app.session.SessionTracker
import com.talvotix.sdk.core.GeneralStorage
import com.talvotix.sdk.network.model.ErrorResponse
import com.talvotix.sdk.network.model.JSONRPCPayload
import com.talvotix.sdk.network.model.TokenResponse
import com.talvotix.sdk.network.model.expiredTokenError
import com.talvotix.sdk.network.model.revokedTokenError
import java.util.concurrent.CopyOnWriteArrayList
import retrofit2.HttpException
import sdk.data.TalvotixLog
import sdk.data.JsonUtils

/**
 * Obtains, caches and reissues the auth token. Callbacks that arrive while a request is
 * in flight are queued and all answered once it completes.
 */
class AuthManager internal constructor(
    val apiProvider: ApiProvider,
    val storage: GeneralStorage,
    internal val sdkConfig: UserConfig,
    sessionCounter: SessionTracker
) {
    /**
     * LOADING makes loadToken only queue the callback. The state goes back to IDLE in
     * onTokenReceived and on unrecoverable errors.
     */
    enum class TokenState { IDLE, LOADING }

    /**
     * Copy-on-write, so the forEach in onTokenReceived walks a snapshot while callers on other
     * threads keep adding.
     */
    val pendingCallbacks = CopyOnWriteArrayList<(Result<String>) -> Unit>()
    /**
     * Only fetchToken stores its subscription here, and it disposes the previous one before
     * subscribing again.
     */
    var refreshDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    @Volatile
    var tokenState = TokenState.IDLE
    /**
     * When true, getToken reissues even though a token is cached.
     */
    var tokenStale = false

    init {
        // A session counter of zero drops any cached token, so the first session starts with a
        // fresh one.
        if (sessionCounter.storage.getSessionCounter() == 0) resetToken()
        val prefs = storage.prefs
        // An empty stored value or any mismatch triggers this. For example, stored "en" with tag
        // "de" stores "de" and resets the token, because getTokenPayload sends languageTag as the
        // segmentation lang.
        if (prefs.getString("language_config", "").isNullOrEmpty()
            || prefs.getString("language_config", "") != sdkConfig.languageTag) {
            val newLang = sdkConfig.languageTag
            val e = storage.prefs.edit()
            e.putString("language_config", newLang)
            e.apply()
            resetToken()
        }
    }

    /**
     * The four routes are: stale and cached "abc" reissues with "abc"; stale and empty does a
     * plain fetch; not stale and cached answers at once with no request; not stale and empty
     * fetches. A null callback is allowed.
     */
    fun getToken(callback: ((Result<String>) -> Unit)?) {
        if (tokenStale) {
            val hasCached = storage.getAuthToken().isNotEmpty()
            loadToken(callback, hasCached)
        } else {
            val cached = storage.getAuthToken()
            if (cached.isNotEmpty()) callback?.invoke(Result.success(cached))
            else loadToken(callback, false)
        }
    }

    /**
     * The Adjust id travels in the token request (getTokenPayload reads "adjust_id"), so a new id
     * reaches the server by dropping the token and requesting a new one.
     */
    fun sendAdjustToServer(callback: ((Result<String>) -> Unit)?) {
        resetToken()
        getToken(callback)
    }

    fun setAdjustID() = sendAdjustToServer(null)

    fun resetToken() {
        if (TalvotixLog.isEnabled) Log.d("[Lumio]", "Reset Token")
        storage.clearAuthToken()
    }

    /**
     * For example, with cached "abc", a newToken of "abc" marks the token stale, while "xyz" or ""
     * clears the flag.
     */
    fun updateTokenStale(newToken: String) {
        tokenStale = newToken.isNotEmpty() && newToken == storage.getAuthToken()
    }

    /**
     * Clears the cached token only if it still equals [token]. Returns true if it was cleared.
     */
    fun invalidateToken(token: String): Boolean {
        // Compare-and-clear. With cached "abc", passing "abc" clears it and returns true; passing
        // "old" leaves it untouched and returns false.
        if (token != storage.getAuthToken()) return false
        storage.clearAuthToken()
        return true
    }

    /**
     * Requests a new token if the server reports [token] as revoked, or as expired when
     * [isDisconnect] is set, and the token is still the cached one. Any other error fails
     * all pending callbacks.
     */
    fun handleTokenError(token: String, error: Throwable, payload: JSONRPCPayload, isDisconnect: Boolean) {
        // The body is read only from HTTP errors. Network failures leave errorResponse null, so
        // they are never recoverable.
        val errorBody = (error as? HttpException)?.response()?.errorBody()?.string()
        val errorResponse = errorBody?.let { JsonUtils.fromJson(it, ErrorResponse::class.java) as? ErrorResponse }
        val recoverable = (errorResponse?.revokedTokenError == true) ||
            (isDisconnect && errorResponse?.expiredTokenError == true)
        if (recoverable) {
            tokenStale = false
            // Fetches only if the failed token was still cached (and is cleared here) or nothing
            // is cached. A newer token that replaced it in the meantime is left alone.
            if (invalidateToken(token) || storage.getAuthToken().isEmpty()) fetchToken()
        } else {
            // Back to IDLE so the next getToken can start a request. The message carries the raw
            // error body and the serialized payload.
            tokenState = TokenState.IDLE
            notifyFailure(
                Exception("Error: ${errorBody ?: "Unknown error"}. RequestBody: ${JsonUtils.toJson(payload)}"))
        }
    }

    fun onTokenReceived(response: TokenResponse) {
        tokenState = TokenState.IDLE
        val newToken = response.token
        // A null token counts as a failure and fails every queued callback.
        if (newToken != null) {
            tokenStale = false
            val prefs = storage.prefs
            val e = prefs.edit()
            e.putString("auth_token", newToken)
            e.apply()
            // Every callback in the snapshot gets the same token, then the list is emptied.
            pendingCallbacks.forEach { it(Result.success(newToken)) }
            pendingCallbacks.clear()
        } else {
            notifyFailure(IllegalStateException("Illegal state: result token is empty."))
        }
    }

    fun loadToken(additional: ((Result<String>) -> Unit)?, reissue: Boolean) {
        // The callback is queued before the LOADING check, so a second caller during an in-flight
        // request is answered by that request instead of starting another.
        if (additional != null) pendingCallbacks.add(additional)
        if (tokenState == TokenState.LOADING) return
        tokenState = TokenState.LOADING
        // The reissue path passes isDisconnect=true to handleTokenError, so an expired as well as
        // a revoked token leads to a fresh fetch. The fetch path passes false and recovers only
        // from a revoked token.
        if (reissue) {
            // The cached token is captured once. The same value goes into the "JWT" header and to
            // handleTokenError, which clears it only if it is still cached.
            val interceptor = storage.getAuthToken()
            // Deferred, so a request that cannot even be built fails through the error handler.
            io.reactivex.rxjava3.core.Single.defer {
                apiProvider.mainApi.value.reissueToken(apiProvider.storage.getEnvironment().url, "JWT $interceptor",
                    PayloadBuilder.reissueTokenPayload())
            }
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    FunctionConsumer({ response: Any? -> onTokenReceived(response as TokenResponse) }, 1),
                    FunctionConsumer({ error: Any? ->
                        handleTokenError(interceptor, error as Throwable,
                            PayloadBuilder.reissueTokenPayload(), true)
                    }, 1)
                )
        } else {
            fetchToken()
        }
    }

    fun notifyFailure(error: Exception) {
        // Snapshot first, then remove only those entries. A callback added while failures are
        // delivered stays queued for the next request.
        val callbacks = pendingCallbacks.toList()
        pendingCallbacks.removeAll(callbacks)
        callbacks.forEach { it(Result.failure(error)) }
    }

    @SuppressLint("CheckResult")
    fun fetchToken() {
        if (TalvotixLog.isEnabled) Log.d("[Lumio]", "Request Token")
        // A disposed earlier request never delivers its reply; its callbacks stay queued for this
        // one.
        refreshDisposable?.dispose()

        // defer rebuilds the payload, reading the adjust_id and ads_id prefs, on every
        // subscription. retry(3) resubscribes up to three times, so there are at most four
        // attempts before the error handler runs. That handler rebuilds the payload from current
        // prefs and passes the currently cached token.
        refreshDisposable = io.reactivex.rxjava3.core.Single.defer {
            apiProvider.mainApi.value.requestToken(apiProvider.storage.getEnvironment().url,
                PayloadBuilder.getTokenPayload(sdkConfig,
                    apiProvider.storage.prefs.getString("adjust_id", null),
                    apiProvider.storage.prefs.getString("ads_id", null)))
        }
            .retry(3L)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                FunctionConsumer({ response: Any? -> onTokenReceived(response as TokenResponse) }, 2),
                FunctionConsumer({ error: Any? ->
                    handleTokenError(
                        storage.getAuthToken(), error as Throwable,
                        PayloadBuilder.getTokenPayload(sdkConfig,
                            storage.prefs.getString("adjust_id", null),
                            storage.prefs.getString("ads_id", null)),
                        false)
                }, 0)
            )
    }
}
