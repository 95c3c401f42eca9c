package app.functions

/**
 * Requests the Facebook leaderboard (adapterId 0).
 */
internal class LeaderboardFunction(
    private val adapterId: Int,
    private val target: Any,
    private val function: Any?,
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (adapterId) {
            0 -> {
                // This request reuses AuthorizeFBParams, so the String in function is sent as
                // fb_access_token.
                val token = value as String
                val galadrielService = target as Settings2
                val authHeader = Settings2.bearerHeader(token)
                val request = JsonRpcRequest(
                    "1",
                    "getFBLeaderboard",
                    AuthorizeFBParams(function as String),
                )
                return galadrielService.galadrielApi.getFBLeaderboard(authHeader, request).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            }
            else -> {
                // The other kind started a review request (R8 lambda group) on a requester that is
                // not in this tree.
                return Unit
            }
        }
    }
}
