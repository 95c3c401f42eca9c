/*
 * Models a weekly window in which a campaign is active, read from JSON by its Gson names.
 * periodDays lists the weekdays covered, wrapping past Saturday. startTimeMillis and endTimeMillis
 * choose a concrete week near the current moment, then apply the clock time through
 * adjustDateTime. They read the clock on each call.
 */
package com.obnenor.gandalf.model.internal

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/** Period of activation time of campaign in the week. */
data class ActivationPeriod(
    /** Weekday of the period start. */
    @SerializedName("start_weekday") var startDay: WeekDay,
    /** Start time of the period represented by string in format: "HH:mm:ss". */
    @SerializedName("start_time") var startTime: String,
    /** Weekday of the period end. */
    @SerializedName("end_weekday") var endDay: WeekDay,
    /** End time of the period represented by string in format: "HH:mm:ss". */
    @SerializedName("end_time") var endTime: String,
    /** Is stop showing of the campaign forcibly. */
    @SerializedName("is_force_stop") var forceStop: Boolean,
    /** Limit of the activation period. */
    @SerializedName("activation_period_limit") var activationLimit: Int? = null
) {

    val startTimeMillis: Long
        get() {
            val currentCalendar = Calendar.getInstance()
            val calendar = currentCalendar.clone() as Calendar

            // This moves to the start weekday within the calendar's current week, still at now's
            // time of day, which the checks below compare.
            calendar.set(Calendar.DAY_OF_WEEK, getDayIndex(startDay))

            // Inside the window, the start must lie in the past, so a later date goes back a week.
            // Outside it, a passed start goes forward to its next occurrence. For example, on a
            // Wednesday with a Fri–Mon window, today is outside and Friday is ahead, so nothing
            // moves.
            if (periodDays.contains(getCurrentDayOfWeek())) {
                if (calendar.timeInMillis > currentCalendar.timeInMillis) {
                    calendar.add(Calendar.DAY_OF_WEEK, -7)
                }
            } else {
                if (calendar.timeInMillis < currentCalendar.timeInMillis) {
                    calendar.add(Calendar.DAY_OF_WEEK, 7)
                }
            }

            return adjustDateTime(calendar, startTime).timeInMillis
        }

    val endTimeMillis: Long
        get() {
            val currentCalendar = Calendar.getInstance()
            val calendar = currentCalendar.clone() as Calendar

            calendar.set(Calendar.DAY_OF_WEEK, getDayIndex(endDay))

            // An end weekday already passed this week moves to next week, so the end date is today
            // or later.
            if (calendar.timeInMillis < currentCalendar.timeInMillis) {
                calendar.add(Calendar.DAY_OF_WEEK, 7)
            }

            return adjustDateTime(calendar, endTime).timeInMillis
        }

    @SuppressLint("SimpleDateFormat")
    private fun adjustDateTime(calendar: Calendar, time: String): Calendar {
        // Parsing in UTC makes the parsed millis the offset from midnight; for example, "13:30:15"
        // gives 48615 s, set as 13, 30 and 15. A time that doesn't match HH:mm:ss makes parse
        // throw.
        val dateFormat = SimpleDateFormat("HH:mm:ss")
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")

        val date = dateFormat.parse(time)

        val totalSecondsOfDay = (date.time / 1000).toInt()

        calendar.set(Calendar.HOUR_OF_DAY, totalSecondsOfDay / 3600)
        calendar.set(Calendar.MINUTE, totalSecondsOfDay % 3600 / 60)
        calendar.set(Calendar.SECOND, totalSecondsOfDay % 60)

        return calendar
    }

    internal val periodDays: Set<WeekDay>
        get() {
            // Days compare as Calendar numbers, Sunday 1 to Saturday 7. When end < start the range
            // wraps: Friday 6 to Monday 2 keeps 6, 7, 1 and 2.
            return WeekDay.values().filter { day ->
                val isFitting = if (getDayIndex(endDay) >= getDayIndex(startDay)) {
                    getDayIndex(day) >= getDayIndex(startDay)
                            && getDayIndex(day) <= getDayIndex(endDay)
                } else {
                    getDayIndex(day) >= getDayIndex(startDay)
                            || getDayIndex(day) <= getDayIndex(endDay)
                }
                isFitting
            }.toSet()
        }
}

/**
 * Null is possible only if Calendar yields a day outside its seven constants. periodDays never
 * contains null.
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
