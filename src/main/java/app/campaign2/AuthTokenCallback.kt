/*
 * Continues a context fetch once a token request finishes. On success it builds a getContext
 * JSON-RPC payload from the stored used default campaigns and the manager's media source, sends it
 * with the token as a JWT authorization header, and hands the mapped response on the main thread
 * to ContextSuccessCallback or, with the same token, to ContextErrorCallback. On failure it logs
 * when logging is enabled and sets the state to IDLE so a later fetch can start.
 */
package app.campaign2

import android.util.Log
import app.auth.ContextExtractor
import app.auth.PredicateMapper
import app.api.ApiService
import com.talvotix.sdk.network.model.ContextParams
import com.talvotix.sdk.network.model.JSONRPCPayload
import sdk.data.TalvotixLog
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class AuthTokenCallback(
    private val manager: ContextManager
) : (Result<String>) -> Unit {

    override fun invoke(result: Result<String>) {
        if (result.isSuccess) {
            val token = result.getOrThrow()
            val defaultCampaigns = manager.config.storage.preferences
                .getStringSet("used_default_campaigns", emptySet())!!
            val source = manager.mediaSource
            val apiService = manager.components.registerApi.value as ApiService
            val serverUrl = manager.components.storage.current().url
            val authHeader = "JWT $token"
            val payload = JSONRPCPayload(
                "1",
                "getContext",
                ContextParams(
                    defaultCampaigns,
                    source.network,
                    source.campaign,
                    source.adGroup
                )
            )
            // retry(3L) resubscribes after each of up to three errors, so the request is sent at
            // most four times before ContextErrorCallback sees the error.
            apiService.request(serverUrl, authHeader, payload)
                .retry(3L)
                .map(PredicateMapper(ContextExtractor))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    LambdaConsumer(ContextSuccessCallback(manager)),
                    CampaignEventConsumer(ContextErrorCallback(manager, token))
                )
        } else {
            val error = result.exceptionOrNull()
            if (TalvotixLog.enabled) {
                error?.let {
                    Log.e("[Talvotix]", "Failed to fetch authorization token.", it)
                } ?: Log.e("[Talvotix]", "Failed to fetch authorization token.")
            }
            manager.state = ContextManager.FetchState.IDLE
        }
    }
}
