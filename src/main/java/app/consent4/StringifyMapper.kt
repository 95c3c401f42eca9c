/*
 * Turns any value into its toString() text, for trackEvent's params.
 */
package app.consent4

object StringifyMapper : (Any) -> String {

    override fun invoke(value: Any): String {
       return value.toString()
    }
}
