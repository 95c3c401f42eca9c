package christmas.tle

internal class EmitRunnable(
    val controller: ChristmasTleController
) : Runnable {
    override fun run() {
        // Each run emits exactly one Unit on completionSubject, which recomputes the status.
        controller.completionSubject.onNext(Unit)
    }
}
