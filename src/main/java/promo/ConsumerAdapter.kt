/*
 * Rx consumer that forwards each item to the callback; every kind behaves the same.
 */
package promo

class ConsumerAdapter(
    private val callback: (Any?) -> Unit,
    private val kind: Int
) : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> callback(t)
            1 -> callback(t)
            else -> callback(t)
        }
    }
}
