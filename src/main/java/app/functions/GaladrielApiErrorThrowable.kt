/*
 * Wraps an API Error; a null or empty message gets a fixed fallback text.
 */
package app.functions

import com.talvotix.sdk.network.model.Error

internal data class GaladrielApiErrorThrowable(
    val error: Error?,
) : Throwable(
    error?.message
        .let { if (it.isNullOrEmpty()) "galadriel api error (empty message)" else it },
)
