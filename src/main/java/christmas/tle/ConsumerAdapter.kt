package christmas.tle

import com.obnenor.numberama.activity.MainActivityViewModel
import kotlin.jvm.internal.Lambda

internal class ConsumerAdapter(
    lambda: Lambda<*>,
    @JvmField val id: Int
) : io.reactivex.rxjava3.functions.Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val delegate: (Any?) -> Any? = lambda as (Any?) -> Any?

    override fun accept(obj: Any) {
        // Ids 0 and 1 call the lambda directly. Any other id requires a MainActivityEventHandler,
        // or the cast throws.
        when (this.id) {
            0 -> {
                this.delegate.invoke(obj)
            }
            1 -> {
                this.delegate.invoke(obj)
            }
            else -> {
                MainActivityViewModel.deliverToHandler(this.delegate as MainActivityEventHandler, obj)
            }
        }
    }
}

/** The main screen's handler of a TLE event, called with the emitted value. */
typealias MainActivityEventHandler = (Any?) -> Any?

/** Hands an emitted value to the main screen's handler. */
internal fun MainActivityViewModel.Companion.deliverToHandler(handler: MainActivityEventHandler, value: Any?) {
    handler(value)
}
