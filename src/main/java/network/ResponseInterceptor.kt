package network

import okhttp3.Interceptor
import okhttp3.Response
import sdk.data.TalvotixLog

/** Logs the status of each response the campaigns client receives (when its log is on). */
class ResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        TalvotixLog.debug("<-- ${response.code} ${response.request.url}")
        return response
    }
}
