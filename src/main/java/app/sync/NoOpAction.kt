/*
 * A zero-argument function that does nothing, passed to saveState by ResultMapper.
 */
package app.sync

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
