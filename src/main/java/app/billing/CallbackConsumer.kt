/*
 * Adapts a Kotlin callback to an RxJava Consumer, passing each item through.
 */
package app.billing

import io.reactivex.rxjava3.functions.Consumer

class CallbackConsumer<T : Any>(private val callback: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        callback(t)
    }
}
