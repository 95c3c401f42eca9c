/*
 * Holds one subscription's purchase token, billing and trial periods and price, and derives period
 * flags and a trial length in milliseconds for either debug or real use.
 */
package com.obnenor.billing.data

import androidx.annotation.Keep
import kotlin.time.Duration

@Keep
data class SubscriptionInfo(
    val purchaseToken: String,
    val trialPeriod: String,
    val billingPeriod: String,
    val priceMicros: Long?,
    val currency: String?
) {

    /**
     * Both ISO-8601 spellings of one week count as weekly.
     */
    val isWeekly = billingPeriod == "P1W" || billingPeriod == "P7D"

    val isMonthly = billingPeriod == "P1M"

    val hasTrial: Boolean
        get() = trialPeriod.isNotEmpty()

    fun isEmpty(): Boolean = purchaseToken.isEmpty()

    // Debug trials last three minutes
    val debugTrialMillis: Long
        get() {
            return if (hasTrial) 60 * 1000L * 3L else 0L
        }

    /**
     * Parsed once on first access, so P3D gives 259200000 ms; no trial gives 0.
     */
    val realTrialMillis: Long by lazy {
        if (hasTrial) {
            Duration.parse(trialPeriod).inWholeMilliseconds
        } else {
            0L
        }
    }

    fun trialMillis(debug: Boolean) = if (debug) {
        debugTrialMillis
    } else {
        realTrialMillis
    }

    companion object {
        internal val empty = SubscriptionInfo("", "", "", null, null)
    }
}
