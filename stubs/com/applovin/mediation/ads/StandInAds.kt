// Stand-in for AppLovin MAX (not available here): the shared behaviour of the stand-in ads. A load
// answers "no fill" (error 204) on the main looper. Only a test's own call (fill = true) makes the
// next loads succeed; a filled full-screen ad then plays to its end when shown.
package com.applovin.mediation.ads

import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError

object StandInAds {
    /** Set by a test to let the next loads fill. */
    @JvmStatic var fill = false

    internal val handler = Handler(Looper.getMainLooper())

    internal fun noFill(): MaxError = object : MaxError {
        override val code = 204
        override val message = "No Fill"
    }

    internal fun ad(adUnitId: String, format: MaxAdFormat, placement: String? = null): MaxAd = object : MaxAd {
        override val adUnitId = adUnitId
        override val format = format
        override val networkName = "stand-in"
        override val revenue = 0.0
        override val revenuePrecision = "exact"
        override val placement = placement
    }
}
