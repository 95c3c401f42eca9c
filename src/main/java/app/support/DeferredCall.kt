package app.support

class DeferredCall(
    private val target: Any,
    private val kind: Int
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // kind selects how target is cast. A mismatched pair throws ClassCastException when run.
        // Only kind 0 (a plain function, from MainThreadRunner) is reached; the other kinds
        // called into ad SDKs that are not part of this build.
        when (kind) {
            0 -> (target as Function0<Unit>)()
            else -> throw IllegalArgumentException("Unsupported deferred call kind: $kind")
        }
    }
}
