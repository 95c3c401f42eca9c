/*
 * Logs each OkHttp call through TalvotixLog: method and URL, the request body when it looks like
 * text, the status line, and the response body when it is plain text, either unencoded or gzip.
 * The response body is buffered in full and printed from a clone, so the response handed back
 * still has its body unread. Transport failures are logged and then rethrown.
 */
package net.alvanex

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okio.Buffer
import okio.GzipSource
import sdk.data.TalvotixLog
import java.nio.charset.Charset

class LoggingInterceptor : Interceptor {
    val utf8: Charset = Charset.forName("UTF-8")

    override fun intercept(chain: Interceptor.Chain): Response {

        val request: Request = chain.request()

        TalvotixLog.debug("--> ${request.method} ${request.url}")

        val requestBody = request.body
        if (requestBody != null) {
            val buffer = Buffer()
            requestBody.writeTo(buffer)

            val contentType = requestBody.contentType()
            // Falls back to UTF-8 when there is no content type or it names no charset.
            val charset: Charset = contentType?.charset(utf8) ?: utf8

            TalvotixLog.debug("")
            // Binary request bodies are not printed. Only the END marker is logged.
            if (PlainTextChecker.isPlainText(buffer)) {
                TalvotixLog.debug(buffer.readString(charset))
                TalvotixLog.debug("--> END ${request.method}")
            } else {
                TalvotixLog.debug(
                    "--> END ${request.method}"
                )
            }
        }

        val response: Response
        try {
            response = chain.proceed(chain.request())
        } catch (e: Exception) {
            val message = "<-- HTTP FAILED: $e"
            // Failures are logged only when TalvotixLog is enabled, and are then rethrown unchanged.
            if (TalvotixLog.enabled) {
                Log.e("[Talvotix]", message)
            }
            throw e
        }

        val responseLog = StringBuilder()
        responseLog.append("<-- HTTP RESULT: ").append(response.code)
            .append(if (response.message.isEmpty()) "" else " " + response.message)
            .append(' ')
            .append(response.request.url)

        TalvotixLog.debug(responseLog.toString())

        val responseBody = response.body
        // A missing body counts as length 0. An unknown length is -1, which still lets the body
        // print below.
        val contentLength = responseBody?.contentLength() ?: 0L

        val headers = response.headers
        // True only when a body exists and the method and status allow content, so HEAD, 204 and
        // 304 responses stop here.
        val bodyHasUnknownEncoding = responseBody != null && response.promisesBody()

        if (!bodyHasUnknownEncoding) {
            TalvotixLog.debug("<-- END HTTP")
            return response
        }

        val contentEncoding = response.headers.get("Content-Encoding")
        // Any other encoding, for example br, is not decoded, so its body is not printed.
        if (contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true) && !contentEncoding.equals("gzip", ignoreCase = true)) {
            TalvotixLog.debug("<-- END HTTP (encoded body omitted)")
            return response
        }

        val source = responseBody!!.source()
        // Requesting Long.MAX_VALUE bytes pulls the whole body into the source's buffer without
        // consuming it.
        source.request(Long.MAX_VALUE)
        var buffer = source.buffer

        if ("gzip".equals(headers.get("Content-Encoding"), ignoreCase = true)) {
            // Decompresses a clone so the compressed bytes stay in the source buffer. The buffer
            // variable then refers to the decompressed copy.
            GzipSource(buffer.clone()).use { gzippedResponseBody ->
                buffer = Buffer()
                buffer.writeAll(gzippedResponseBody)
            }
        }

        val contentType = responseBody.contentType()
        val charset: Charset = contentType?.charset(utf8) ?: utf8

        if (!PlainTextChecker.isPlainText(buffer)) {
            TalvotixLog.debug("")
            TalvotixLog.debug("<-- END HTTP")
            return response
        }

        // Zero-length bodies print nothing. The clone leaves the buffer intact for the caller.
        if (contentLength != 0L) {
            TalvotixLog.debug("")
            TalvotixLog.debug(buffer.clone().readString(charset))
        }

        TalvotixLog.debug("<-- END HTTP")

        return response
    }

    object PlainTextChecker {
        /**
         * Checks whether the start of the buffer looks like plain text.
         *
         * @param buffer The buffer
         * @return True if buffer is plaintext, false otherwise
         */
        fun isPlainText(buffer: Buffer): Boolean {
            return try {
                val prefix = Buffer()
                // Inspects at most the first 64 bytes. For example, a 200-byte body gives a
                // 64-byte prefix.
                val byteCount = if (buffer.size < 64) buffer.size else 64L
                buffer.copyTo(prefix, 0, byteCount)
                // Checks at most 16 code points. A control character that is not whitespace, such
                // as NUL, marks the data as binary, while tab or newline do not.
                for (i in 0..15) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                true
            } catch (e: java.io.EOFException) {
                // Truncated UTF-8 sequence.
                false
            }
        }
    }
}
