package network

import okhttp3.Interceptor
import okhttp3.Response
import sdk.data.TalvotixLog

/** Logs each outgoing request of the campaigns client (when its log is on) and sends it on. */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        TalvotixLog.debug("--> ${request.method} ${request.url}")
        return chain.proceed(request)
    }
}
