package app.functions

import schedulers.BackgroundSchedulers

class UpdateScoreAction(
    private val api: Settings2,
    private val score: Int
) :
    kotlin.jvm.functions.Function1<String, Any> {
    /**
     * The parameter is the auth token. The score is wrapped in CampaignsListener as the request
     * params.
     */
    override fun invoke(it: String): Any {
        return api.service.updateScore(
            Settings2.authHeader(it),
            ProgressRequest(id = "1", method = "updateScore", params = CampaignsListener(score))
        ).subscribeOn(BackgroundSchedulers.io)
    }

}
