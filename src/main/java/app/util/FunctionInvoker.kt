package app.util

/**
 * Calls a one-argument Kotlin function from Java glue, checking first that the function (named
 * functionName) and, for invokeChecked, the argument (named argName) are not null.
 */
object FunctionInvoker {

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun invoke(function: Any?, functionName: String, arg: Any?, argName: String, value: Any?): Any? {
        requireNotNull(function) { "Parameter specified as non-null is null: $functionName" }
        return (function as (Any?) -> Any?).invoke(value)
    }

    @JvmStatic
    fun invokeChecked(function: Any?, functionName: String, arg: Any?, argName: String, value: Any?): Any? {
        requireNotNull(arg) { "Parameter specified as non-null is null: $argName" }
        return invoke(function, functionName, arg, argName, value)
    }
}
