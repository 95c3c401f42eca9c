package app.sync

class LambdaConsumer(private val action: Function1<Any?, Unit>) : Fe.g_2<Any?> {
    override fun accept(t: Any?) { action(t) }
}
