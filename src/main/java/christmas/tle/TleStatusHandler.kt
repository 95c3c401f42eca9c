/*
 * Stores each new status on the controller before emitting it, so anyone reading the field sees
 * the emitted value.
 */
package christmas.tle

import kotlin.jvm.internal.Lambda

internal class TleStatusHandler(
    private val controller: ChristmasTleController
) : Lambda<Unit>(1), Function1<TleStatus, Unit> {
    override fun invoke(status: TleStatus) {
        controller.status = status
        controller.statusSubject.onNext(status)
    }
}
