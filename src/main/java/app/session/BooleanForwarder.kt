/*
 * Pushes each foreground flag it receives into SdkBootstrap.booleanEvents, via one shared
 * instance.
 */
package app.session

class BooleanForwarder : (Boolean) -> Unit {
    override fun invoke(isForeground: Boolean) {
        SdkBootstrap.booleanEvents.onNext(isForeground)
    }

    companion object {
        val instance: BooleanForwarder = BooleanForwarder();
    }
}
