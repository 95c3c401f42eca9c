package app.functions2

/**
 * Adapts a Kotlin function to io.reactivex.rxjava3.functions.Consumer; its return value is discarded.
 */
class TmpConsumerAlt<T : Any>(private val consumer: (T) -> Any?) : io.reactivex.rxjava3.functions.Consumer<T> {
    override fun accept(obj: T) {
        consumer.invoke(obj)
    }
}
