package app.functions

import app.leaderboard.ApiResponse

internal class TokenRequestFunction(
    private val repository: Settings2,
    private val tokenMapper: (String) -> io.reactivex.rxjava3.core.Single<ApiResponse<Any>>,
) : (String) -> Any {
    /**
     * The source Single's errors are mapped first. The retry handler gets the same
     * repository and token.
     */
    override fun invoke(token: String): Any {
        val response = tokenMapper(token)
        val mapped = response.onErrorResumeNext { throwable: Throwable ->
            // As EventTrackingHandler kind 0: an HTTP error whose body parses to an API error
            // fails with that error; any other failure is logged and passed on unchanged.
            val failure = if (throwable is retrofit2.HttpException) {
                val error = throwable.response()?.errorBody()?.string()?.let {
                    runCatching { com.google.gson.Gson().fromJson(it, com.talvotix.sdk.network.model.ErrorResponse::class.java) }.getOrNull()
                }?.error
                if (error != null) GaladrielApiErrorThrowable(error) else throwable
            } else {
                logging.Logger2.logger.error(throwable, "Failed to track events.")
                throwable
            }
            io.reactivex.rxjava3.core.Single.error<ApiResponse<Any>>(failure)
        }
        // An expired token (API error 3) marks it stale and the request runs again with a new one:
        // the whole authorized request, so the token is fetched (reissued) before the call repeats.
        val retryHandler = TokenReissuePredicate(repository, token)
        return mapped.onErrorResumeNext {
            if (retryHandler(it)) repository.authorizedRequest(tokenMapper).map { it as ApiResponse<Any> }
            else io.reactivex.rxjava3.core.Single.error(it)
        }
    }
}
