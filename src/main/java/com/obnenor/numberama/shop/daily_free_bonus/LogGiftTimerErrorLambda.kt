package com.obnenor.numberama.shop.daily_free_bonus

/**
 * Logs the failure; after an error the option subscription stops.
 */
object LogGiftTimerErrorLambda : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.e(error, "Can't get gift timers.")
    }
}
