package app.functions2

/**
 * Adapts a Kotlin function to Fe.g_2; its return value is discarded.
 */
class TmpConsumerAlt<T>(private val consumer: (T) -> Any?) : Fe.g_2<T> {
    override fun accept(obj: T) {
        consumer.invoke(obj)
    }
}
