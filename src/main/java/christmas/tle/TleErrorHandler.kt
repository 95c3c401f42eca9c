/*
 * Logs a status-computation error, then stores a default TleStatus on the controller and emits it,
 * so subscribers still receive a value.
 */
package christmas.tle

import kotlin.jvm.internal.Lambda

internal class TleErrorHandler(
    private val controller: ChristmasTleController
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        timber.log.Timber.e(throwable, "Can't detect tle status.")
        val status = TleStatus()
        controller.status = status
        controller.statusSubject.onNext(status)
    }
}
