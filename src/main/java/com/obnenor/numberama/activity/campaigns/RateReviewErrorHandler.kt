/*
 * Error callback that only logs a failed rate-review start together with its throwable.
 */
package com.obnenor.numberama.activity.campaigns

import logging.Logger

object RateReviewErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger.d(
            it,
            "Failed to start rate review flow"
        )
    }
}
