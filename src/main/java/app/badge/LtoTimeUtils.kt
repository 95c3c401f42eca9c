/*
 * Computes an offer's remaining time and whether its countdown timer should show.
 */
package app.badge

import com.talvotix.sdk.model.LtoInfo
import com.talvotix.sdk.model.internal.BadgeCreative

fun LtoInfo.remainingMillis(): Long = endTimeMillis - System.currentTimeMillis()

/**
 * For example, 5 minutes gives 300000 ms, and null gives 0.
 */
fun timerMillis(creative: BadgeCreative): Long =
    (creative.lastMinutesTimer ?: 0) * 60_000L

fun LtoInfo.hasActiveTimer(): Boolean =
    badgeCreative.hasTimer || (remainingMillis() < timerMillis(badgeCreative))
