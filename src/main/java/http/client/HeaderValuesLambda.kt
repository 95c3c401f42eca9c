package http.client

import kotlin.jvm.internal.Lambda

internal class HeaderValuesLambda(private val sink: (String, String) -> Unit) : Lambda<Unit>(2), (Any?, Any?) -> Unit {
    override operator fun invoke(name: Any?, value: Any?) {
        name as String
        value as List<String>
        // Content-Length and Content-Type never reach sink.
        if ("Content-Length" != name && "Content-Type" != name) {
            // Names in DATE_HEADERS get one sink call per value; others are joined into
            // one value, e.g. [a, b] becomes "a,b".
            if (name !in DATE_HEADERS) {
                // Cookie values are joined with "; " instead of ",".
                val separator = if ("Cookie" == name) "; " else ","
                sink(name, value.joinToString(separator))
            } else {
                for (singleValue in value) {
                    sink(name, singleValue)
                }
            }
        }
    }
}

/** Dates hold commas of their own, so these headers are never joined (ktor's list). */
private val DATE_HEADERS = setOf("Date", "Expires", "Last-Modified", "If-Modified-Since", "If-Unmodified-Since")
