/*
 * Returns a new default OkHttpClient on each call; wrapping in lazy limits it to one.
 */
package app.imageloader

import kotlin.jvm.internal.Lambda
import okhttp3.OkHttpClient

object OkHttpClientFactory : Lambda<OkHttpClient>(0), Function0<OkHttpClient> {

    override fun invoke(): OkHttpClient {
        return OkHttpClient()
    }
}
