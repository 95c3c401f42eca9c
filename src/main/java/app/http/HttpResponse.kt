/*
 * Holds a status code, optional body text and an error; 200, 201, 202 and 304 count as success.
 */
package app.http

class HttpResponse(
    val statusCode: Int,
    val payload: String?,
    val throwable: Throwable? = null
) {
    val isSuccess: Boolean get() = statusCode == 200 || statusCode == 202 || statusCode == 304 || statusCode == 201
}
