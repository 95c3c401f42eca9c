/*
 * A zero-argument function that does nothing, the second no-op given to saveState.
 */
package app.sync

internal object NoOpCallback : Function0<Unit> { override fun invoke() {} }
