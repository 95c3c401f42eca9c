package app.lordatec

/**
 * Forwards each accepted value to action and discards the action's result.
 */
internal class ConsumerAdapter(private val action: Function1<Any, Any>) : Fe.g_2<Any> {

    override fun accept(t: Any) {
        action.invoke(t)
    }
}
