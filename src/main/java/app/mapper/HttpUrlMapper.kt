/*
 * Turns an OkHttp HttpUrl into its string form.
 */
package app.mapper

import okhttp3.HttpUrl
import coil.request.Options

class HttpUrlMapper : Mapper<HttpUrl, String> {
    override fun map(data: HttpUrl, options: Options): String = data.toString()
}
