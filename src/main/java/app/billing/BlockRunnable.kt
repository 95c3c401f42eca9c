/*
 * Adapts a lambda to Runnable; each run call invokes it once.
 */
package app.billing

class BlockRunnable(private val block: () -> Unit) : Runnable {
    override fun run() {
        block()
    }
}
