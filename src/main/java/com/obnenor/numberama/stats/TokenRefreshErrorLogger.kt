/*
 * A function object that logs a FacebookException at error level with a fixed message.
 */
package com.obnenor.numberama.stats

import com.facebook.FacebookException
import logging.Logger2

object TokenRefreshErrorLogger : (FacebookException) -> Unit {
    override fun invoke(e: FacebookException) {
        Logger2.logError(e, "error refreshing fb token")
    }
}
