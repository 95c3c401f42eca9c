/*
 * Logs any failure of the gift-timer option stream with its throwable.
 */
package com.obnenor.numberama.shop.daily_free_bonus

import logging.Logger

object LogGiftTimerErrorLambda : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.error(error, "Can't get gift timers.")
    }
}
