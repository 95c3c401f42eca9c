package com.obnenor.numberama.activity.campaigns

object RateReviewErrorHandler : (Throwable) -> Unit {
    /**
     * Logs the failure with a fixed message; nothing is rethrown.
     */
    override fun invoke(it: Throwable) {
        lg.a_2.a.d(
            it,
            "Failed to start rate review flow"
        )
    }
}
