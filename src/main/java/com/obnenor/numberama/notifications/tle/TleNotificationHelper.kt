package com.obnenor.numberama.notifications.tle

import christmas.tle.TleInfo
import java.util.Calendar
import java.util.concurrent.TimeUnit

class TleNotificationHelper {
    /**
     * This is a 1-based day count since startTime, clamped to 0..totalTasksCount (one task a day).
     * For example, 2.5 days after start gives 3.
     */
    fun getCurrentDay(source: TleInfo): Int =
        (((System.currentTimeMillis() - source.startTime) / TimeUnit.DAYS.toMillis(1))
            .toInt() + 1).coerceIn(0, source.totalTasksCount)

    /**
     * This uses the device's default time zone and calendar.
     */
    fun isChristmasPeriod(): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return month == Calendar.DECEMBER && day in 25..31
    }
}
