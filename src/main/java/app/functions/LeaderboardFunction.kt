package app.functions

import com.obnenor.numberama.activity.campaigns.CampaignRewardNavigator
import com.obnenor.numberama.activity.campaigns.RateAndReviewClickAction
import com.obnenor.numberama.activity.campaigns.RateReviewErrorHandler
import review.ReviewRequester

/**
 * Requests the Facebook leaderboard (adapterId 0) or subscribes to a review request.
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
                // The value must be Unit, or the cast throws before the review is requested.
                value as Unit
                Ze.d.d(
                    (target as ReviewRequester).requestReview(),
                    RateReviewErrorHandler,
                    RateAndReviewClickAction(function as CampaignRewardNavigator),
                )
                return Unit
            }
        }
    }
}
