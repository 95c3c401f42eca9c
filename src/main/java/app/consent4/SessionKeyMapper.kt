/*
 * Builds sessionN from a number truncated to Int: 20 gives session20.
 */
package app.consent4

object SessionKeyMapper : (Any) -> String {

    override fun invoke(value: Any): String {
        return "session${(value as Number).toInt()}"
    }
}
