/*
 * Turns a weekly window, read from JSON through Gson, into epoch milliseconds relative to now.
 * Both millisecond getters clone the current Calendar, move it to the boundary weekday, shift it a
 * week if needed, then set the clock time with adjustDateTime. periodDays tells startTimeMillis
 * whether today lies inside the window, so it returns the latest start rather than the next one.
 */
package com.talvotix.sdk.model.internal

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import com.google.gson.annotations.SerializedName

data class ActivationPeriod(
        @SerializedName("start_weekday") var startDay: WeekDay,
        @SerializedName("start_time") var startTime: String,
        @SerializedName("end_weekday") var endDay: WeekDay,
        @SerializedName("end_time") var endTime: String,
        @SerializedName("is_force_stop") var forceStop: Boolean,
        @SerializedName("activation_period_limit") var activationLimit: Int? = null
) {
    @SuppressLint("SimpleDateFormat")
    private fun adjustDateTime(calendar: Calendar, time: String): Calendar {
        // Parsing in UTC makes the epoch time equal to seconds since midnight: "01:30:05" gives
        // 5405, so hour 1, minute 30, second 5. Text not matching HH:mm:ss makes parse throw.
        val format = SimpleDateFormat("HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
        val timeSeconds = (format.parse(time).time / 1000).toInt()
        calendar[Calendar.HOUR_OF_DAY] = timeSeconds / 3600
        calendar[Calendar.MINUTE] = (timeSeconds % 3600) / 60
        calendar[Calendar.SECOND] = timeSeconds % 60
        return calendar
    }

    val startTimeMillis: Long get() {
        val currentCalendar = Calendar.getInstance()
        return (currentCalendar.clone() as Calendar).apply {
            set(Calendar.DAY_OF_WEEK, getDayIndex(startDay))
            // Inside the window, the start is the latest past occurrence. This check runs before
            // the clock time is set, so it compares at the current time of day.
            if (getCurrentDayOfWeek() in periodDays) {
                if (timeInMillis > currentCalendar.timeInMillis) {
                    add(Calendar.DAY_OF_WEEK, -7)
                }
            } else
                if (timeInMillis < currentCalendar.timeInMillis) {
                    add(Calendar.DAY_OF_WEEK, 7)
                }
        }.run { adjustDateTime(this, startTime).timeInMillis }
    }

    val endTimeMillis: Long get() {
        val currentCalendar = Calendar.getInstance()
        return (currentCalendar.clone() as Calendar).apply {
            set(Calendar.DAY_OF_WEEK, getDayIndex(endDay))
            if (timeInMillis < currentCalendar.timeInMillis) add(Calendar.DAY_OF_WEEK, 7)
        }.run { adjustDateTime(this, endTime).timeInMillis }
    }

    // Days from startDay to endDay, wrapping over the end of the week when endDay comes first
    internal val periodDays: Set<WeekDay> get() = WeekDay.entries.filter {
        // For example, start FRIDAY and end MONDAY take the else branch, which yields Friday,
        // Saturday, Sunday and Monday.
        when {
            getDayIndex(endDay) >= getDayIndex(startDay) ->
                getDayIndex(it) >= getDayIndex(startDay) && getDayIndex(it) <= getDayIndex(endDay)
            else ->
                getDayIndex(it) >= getDayIndex(startDay) || getDayIndex(it) <= getDayIndex(endDay)
        }
    }.toSet()
}

/**
 * Returns null only for a value outside Calendar's seven day constants, and null is never in
 * periodDays.
 */
private fun getCurrentDayOfWeek(): WeekDay? =
    when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
        Calendar.SUNDAY -> WeekDay.SUNDAY
        Calendar.MONDAY -> WeekDay.MONDAY
        Calendar.TUESDAY -> WeekDay.TUESDAY
        Calendar.WEDNESDAY -> WeekDay.WEDNESDAY
        Calendar.THURSDAY -> WeekDay.THURSDAY
        Calendar.FRIDAY -> WeekDay.FRIDAY
        Calendar.SATURDAY -> WeekDay.SATURDAY
        else -> null
    }

/**
 * Sunday maps to 1 and Saturday to 7, so the comparisons in periodDays order a week from Sunday.
 */
private fun getDayIndex(day: WeekDay): Int =
    when (day) {
        WeekDay.SUNDAY -> Calendar.SUNDAY
        WeekDay.MONDAY -> Calendar.MONDAY
        WeekDay.TUESDAY -> Calendar.TUESDAY
        WeekDay.WEDNESDAY -> Calendar.WEDNESDAY
        WeekDay.THURSDAY -> Calendar.THURSDAY
        WeekDay.FRIDAY -> Calendar.FRIDAY
        WeekDay.SATURDAY -> Calendar.SATURDAY
    }
