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
    fun authorizedRequest(request: (String) -> io.reactivex.rxjava3.core.Single<ApiResponse<Any>>): io.reactivex.rxjava3.core.Single<Any> {
        val tokenSingle = token()

        val tokenHandler = TokenRequestFunction(this, request)

        return tokenSingle.flatMap { tokenHandler(it) as io.reactivex.rxjava3.core.Single<Any> }
    }

    // Returns jwt token
    private fun token() =
        io.reactivex.rxjava3.core.Single.create<String> { emitter ->
            // The emitter is wrapped so token callbacks after disposal are ignored; ResultHandler 0
            // turns the Result into success or a fixed-message error.
            talvotix.getAuthManager().getToken(ResultHandler(SafeSingleObserver(emitter), 0))
        }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

    companion object {
        // For example, token "abc" gives "JWT abc".
        fun bearerHeader(token: String) = "JWT $token"
    }
}
