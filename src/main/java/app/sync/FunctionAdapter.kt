package app.sync

class FunctionAdapter(
    function: Function1<*, *>,
    private val kind: Int
) : Fe.p_2<Any?>, Fe.o_2<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    private val function = function as (Any?) -> Any?

    override fun test(t: Any?): Boolean {
        return function(t) as Boolean
    }

    override fun apply(t: Any?): Any? {
        return when (kind) {
            1 -> function(t) as Map<*, *>
            else -> function(t) as Boolean
        }
    }
}
