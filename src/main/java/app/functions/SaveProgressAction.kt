package app.functions

import schedulers.BackgroundSchedulers

class SaveProgressAction(
    private val progress: Map<String, Any>,
    private val api: Settings2
) :
    kotlin.jvm.functions.Function1<String, Any> {
    /**
     * The progress map goes out directly as params, and the request is subscribed on the io
     * scheduler.
     */
    override fun invoke(authToken: String): Any {
        return api.service.saveProgress(
            Settings2.authHeader(authToken),
            ProgressRequest(id = "1", method = "saveProgress", params = progress)
        ).subscribeOn(BackgroundSchedulers.io)
    }

}
