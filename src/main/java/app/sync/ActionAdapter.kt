package app.sync

class ActionAdapter(
    private val action: (Any?) -> Any?,
    private val kind: Int
) : Fe.g_2<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> action(t)
            else -> action(t)
        }
    }
}
