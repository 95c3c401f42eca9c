/*
 * Given an auth token, builds the getProgress JSON-RPC call with a bearer header, subscribed on
 * the IO scheduler. With no progress map, the params are a bare Any object instead of
 * GetProgressParams.
 */
package app.functions

import io.reactivex.rxjava3.schedulers.Schedulers

class FetchProgressAction(
    private val progress: Map<String, String>?,
    private val api: Settings2
) :
    kotlin.jvm.functions.Function1<String, Any> {
    override fun invoke(
        authToken: String
    ): Any {
        val requestBody =
            progress?.let { GetProgressParams(it) } ?: Any()
        return api.galadrielApi.getProgress(
            Settings2.bearerHeader(
                authToken
            ),
            JsonRpcRequest("1", "getProgress", requestBody)
        ).subscribeOn(Schedulers.io())
    }

}
