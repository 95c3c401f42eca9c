/*
 * Default cancel-click callback that only logs that no listener was set.
 */
package app.ui.swap

import logging.Logger

object MissingCancelListener: () -> Unit {
    override fun invoke() {
        Logger.i("no listener on cancel click")
    }
}
