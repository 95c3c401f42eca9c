package app.functions

import io.reactivex.rxjava3.schedulers.Schedulers

class UpdateScoreAction(
    private val api: Settings2,
    private val score: Int
) :
    kotlin.jvm.functions.Function1<String, Any> {
    /**
     * The parameter is the auth token. The score is wrapped in UpdateScoreParams as the request
     * params.
     */
    override fun invoke(it: String): Any {
        return api.galadrielApi.updateScore(
            Settings2.bearerHeader(it),
            JsonRpcRequest("1", "updateScore", UpdateScoreParams(score))
        ).subscribeOn(Schedulers.io())
    }

}
