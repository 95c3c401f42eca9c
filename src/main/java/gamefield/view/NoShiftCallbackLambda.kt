package gamefield.view

import logging.Logger2

/** Default shift callback that only logs that no callback was set. */
object NoShiftCallbackLambda : (Int) -> Unit {
    /**
     * The shift value is ignored; only a log line is written.
     */
    override fun invoke(shift: Int) {
        Logger2.shared.info("no shift callback set on view")
    }
}
