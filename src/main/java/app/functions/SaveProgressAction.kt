/*
 * Given an auth token, builds the saveProgress JSON-RPC call with a bearer header and the progress
 * map as its params, subscribed on the IO scheduler.
 */
package app.functions

import io.reactivex.rxjava3.schedulers.Schedulers

class SaveProgressAction(
    private val progress: Map<String, Any>,
    private val api: Settings2
) :
    kotlin.jvm.functions.Function1<String, Any> {
    override fun invoke(authToken: String): Any {
        return api.galadrielApi.saveProgress(
            Settings2.bearerHeader(authToken),
            JsonRpcRequest("1", "saveProgress", progress)
        ).subscribeOn(Schedulers.io())
    }

}
