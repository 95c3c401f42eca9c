/*
 * As a (Throwable) -> Unit callback, logs a failed Facebook authorization with its throwable at
 * error level.
 */
package com.obnenor.numberama.login

import logging.Logger2

object FacebookAuthErrorLogger : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Logger2.logger.error(error, "Failed to authorize FB")
    }
}
