/*
 * Holds the ad unit id, ad format and error of a failed ad load.
 */
package com.obnenor.advertizer.ads

import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError

data class AdLoadingFailedEvent(
    val adUnitId: String,
    val maxAdFormat: MaxAdFormat,
    val error: MaxError
)
