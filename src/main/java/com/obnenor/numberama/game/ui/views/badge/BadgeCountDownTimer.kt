/*
 * Ticks once a second and writes the remaining time into the badge's timer view as hours, minutes
 * and seconds; onFinish does nothing, so the last tick's text stays.
 */
package com.obnenor.numberama.game.ui.views.badge

import android.os.CountDownTimer
import app.support.LocaleUtils

class BadgeCountDownTimer(millisInFuture: Long, private val badge: LtoBadgeView) :
    CountDownTimer(millisInFuture, 1000L) {

    override fun onFinish() {}

    override fun onTick(ms: Long) {
        // For example, 3,725,000 ms is 3725 s, shown as 01:02:05; hours are not capped, so 100
        // hours shows as 100.
        val totalSeconds = ms / 1000L
        val h = totalSeconds / 3600L
        val m = (totalSeconds % 3600L) / 60L
        val s = totalSeconds % 60L
        badge.binding.timerView.text = String.format(
            LocaleUtils.usLocale, "%02d:%02d:%02d", h, m, s
        )
    }
}
