/*
 * Tears down a BannerDialog by resetting its state holder and dismissing its dialog, then nulls
 * four references.
 */
package app.consent3

class DialogStateReset(private val receiver: BannerDialog) : () -> Unit {
    override fun invoke() {
        with(receiver) {
            stateHolder?.reset()
            dialog?.dismiss()
            stateHolder = null
            dialog = null
            bannerContainer = null
            bannerController = null
        }
    }
}
