/*
 * Exposes the array string lookup, with its third-argument fallback, as getOptStringFromArray.
 */
package evaluable.functions

object OptStringFromArrayFunction : StringFromArrayFunction() {
    override val name: String
        get() = "getOptStringFromArray"
}
