package app.functions

import schedulers.BackgroundSchedulers

class FetchProgressAction(
    private val progress: Map<String, String>?,
    private val api: Settings2
) :
    kotlin.jvm.functions.Function1<String, Any> {
    override fun invoke(
        authToken: String
    ): Any {
        // A null progress map sends an empty object as params instead of a wrapped state.
        val requestBody =
            progress?.let { RewardedVideoState(it) } ?: Any()
        return api.service.getProgress(
            Settings2.authHeader(
                authToken
            ),
            ProgressRequest(id = "1", method = "getProgress", params = requestBody)
        ).subscribeOn(BackgroundSchedulers.io)
    }

}
