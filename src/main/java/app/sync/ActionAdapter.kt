/*
 * Wraps a function as an RxJava Consumer that passes each item to it, whatever the kind.
 */
package app.sync

class ActionAdapter(
    private val action: (Any?) -> Any?,
    private val kind: Int
) : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> action(t)
            else -> action(t)
        }
    }
}
