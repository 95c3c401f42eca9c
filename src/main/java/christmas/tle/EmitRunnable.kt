package christmas.tle

internal class EmitRunnable(
    val controller: ChristmasTleController
) : Runnable {
    override fun run() {
        // Each run emits exactly one Unit on refreshTrigger.
        controller.refreshTrigger.onNext(Unit)
    }
}
