package app.functions

/**
 * Adapts a Kotlin function to the mapping and predicate interfaces.
 */
internal class MapperAdapter(
    private val function: (Any?) -> Any?,
) : io.reactivex.rxjava3.functions.Function<Any, Any>,
    io.reactivex.rxjava3.functions.Predicate<Any> {
    /**
     * apply needs a List result and test needs a Boolean. Anything else throws ClassCastException.
     */
    override fun apply(value: Any): Any =
        function(value) as List<*>

    override fun test(value: Any): Boolean =
        function(value) as Boolean
}
