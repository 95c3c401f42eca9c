/*
 * Relays each session-start event into SdkBootstrap.unitEvents via one shared instance.
 */
package app.session

class UnitForwarder : (Unit) -> Unit {
    override fun invoke(event: Unit) {
        SdkBootstrap.unitEvents.onNext(event)
    }

    companion object {
        val instance: UnitForwarder = UnitForwarder();
    }
}
