package app.functions

import app.leaderboard.ApiResponse
import client.TalvotixClient
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Settings2 @Inject constructor(
    val talvotix: TalvotixClient,
    val galadrielApi: AdState,
) {
    /**
     * The token is fetched first. Each token it emits is handed to TokenRequestFunction, which
     * runs the request and attaches the retry.
     */
    fun authorizedRequest(request: (String) -> io.reactivex.rxjava3.core.Single<ApiResponse<Any>>): Pe.g_2<*, *> {
        val tokenSingle = token()

        val tokenHandler = TokenRequestFunction(this, request)

        return Pe.g_2(tokenSingle, CallbackAdapter(tokenHandler, 0))
    }

    // Returns jwt token
    private fun token() =
        Pe.a_2(FunctionAdapter(this)).i(io.reactivex.rxjava3.schedulers.Schedulers.io())

    companion object {
        // For example, token "abc" gives "JWT abc".
        fun bearerHeader(token: String) = "JWT $token"
    }
}
