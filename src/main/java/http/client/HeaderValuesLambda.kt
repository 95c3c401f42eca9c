package http.client

import kotlin.jvm.internal.Lambda

internal class HeaderValuesLambda(private val sink: (String, String) -> Unit) : Lambda<Unit>(2), (Any?, Any?) -> Unit {
    override operator fun invoke(name: Any?, value: Any?) {
        name as String
        value as List<String>
        // Content-Length and Content-Type never reach sink.
        if ("Content-Length" != name && "Content-Type" != name) {
            // Names in LightAnimationHost.a get one sink call per value; others are joined into
            // one value, e.g. [a, b] becomes "a,b".
            if (name !in LightAnimationHost.a) {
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
