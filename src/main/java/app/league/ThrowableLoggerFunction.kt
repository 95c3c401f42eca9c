package app.league

import timber.log.Timber

/**
 * Turns Timber error logging into a function value that takes a Throwable.
 */
internal class ThrowableLoggerFunction(private val receiver: Timber.Forest) :
    Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        receiver.e(throwable)
    }
}
