/*
 * Handles failures of the getContext request for the token that request used. For an HTTP error
 * whose body parses into an ErrorResponse, an expired token is marked stale and a revoked one
 * invalidated, and either case asks the auth manager for a new token through a new
 * AuthTokenCallback, which repeats the whole fetch while the state stays LOADING. Every other
 * outcome ends the fetch by setting the manager's state to IDLE, so fetchCampaignContext can start
 * again.
 */
package app.campaign2

import android.util.Log
import com.talvotix.sdk.network.model.ErrorResponse
import com.talvotix.sdk.network.model.expiredTokenError
import com.talvotix.sdk.network.model.revokedTokenError
import retrofit2.HttpException
import app.support.JsonUtils2
import sdk.data.TalvotixLog

class ContextErrorCallback(
    private val manager: ContextManager,
    private val token: String
) : kotlin.jvm.internal.Lambda<Unit>(1), (Throwable?) -> Unit {

    override fun invoke(error: Throwable?) {
        if (error is HttpException) {
            val errorBody = error.response()?.errorBody()
            if (errorBody != null) {
                // string() consumes the response body, so it is read once here and parsed from the
                // saved text.
                val errorJson = errorBody.string()
                val errorResponse = JsonUtils2.fromJson(errorJson, ErrorResponse::class.java)
                if (errorResponse != null) {
                    // An expired or revoked token is dropped and a fresh one is requested
                    when (errorResponse.expiredTokenError) {
                        true -> {
                            manager.authRepository.updateTokenStale(token)
                            manager.authRepository.getToken(AuthTokenCallback(manager))
                        }
                        else -> {
                            val isRevoked = errorResponse.revokedTokenError
                            if (isRevoked) {
                                manager.authRepository.invalidateToken(token)
                                manager.authRepository.getToken(AuthTokenCallback(manager))
                            } else {
                                manager.state = ContextManager.FetchState.IDLE
                            }
                        }
                    }
                } else {
                    manager.state = ContextManager.FetchState.IDLE
                }
            } else {
                manager.state = ContextManager.FetchState.IDLE
            }
        } else {
            // This covers non-HTTP errors and a null error. Logging happens only when TalvotixLog is
            // enabled.
            if (TalvotixLog.enabled) {
                error?.let {
                    Log.e("[Talvotix]", "Failed to request context.", it)
                } ?: Log.e("[Talvotix]", "Failed to request context.")
            }
            manager.state = ContextManager.FetchState.IDLE
        }
    }
}
