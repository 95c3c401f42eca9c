/*
 * Turns any value into its toString() text for analytics param maps.
 */
package app.consent4

object BundleStringifyMapper : (Any) -> String {

    override fun invoke(value: Any): String {
        return value.toString()
    }
}
