/*
 * Immutable record of one ad loading attempt: duration, attempt count, source and outcome.
 */
package com.obnenor.advertizer.debug

data class LoadingEvent(
    val timeMillis: Long,
    val count: Int,
    val event: String?,
    val requestSource: RequestSource?,
    val isSuccess: Boolean,
    val errorMessage: String? = null
)
