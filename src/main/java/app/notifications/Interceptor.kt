/*
 * Works out when a reminder should next fire, as epoch milliseconds in the device's time zone. The
 * weekday search starts from today at the given time and steps a day at a time to the first listed
 * weekday that is still ahead. It also reads the stored consent acceptance date so that today is
 * not used when consent is missing or was given today. The daily helper in the companion needs no
 * repository and only rolls over to tomorrow.
 */
package app.notifications

import android.text.format.DateUtils
import app.store.AppInfoRepository
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class Interceptor @Inject constructor(
    private val appInfoRepository: AppInfoRepository
) {
    /**
     * Finds today's or tomorrow's slot at hour:minute, then hands its weekday to the weekday
     * search, which applies the same consent rule to that day.
     */
    fun nextTimeMillis(hour: Int, minute: Int): Long {
        val next = Calendar.getInstance()
        val now = next.timeInMillis
        next.apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }
        if (next.timeInMillis <= now) {
            next.add(Calendar.DATE, 1)
        }
        return nextTimeOnWeekdays(hour, minute, next[Calendar.DAY_OF_WEEK])
    }

    fun nextTimeOnWeekdays(hour: Int, minute: Int, vararg weekDays: Int): Long {
        val now = Calendar.getInstance().clone() as Calendar
        val nowMillis = now.timeInMillis
        val next = Calendar.getInstance().clone() as Calendar
        next.run {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // True when no acceptance date is stored (value 0) or when it falls on today; in both
        // cases today cannot be chosen.
        val gdprDate =
            appInfoRepository.preferences.longPref(0L, "gdpr_accept_date").get().let {
                if (it == 0L) null else Date(it)
            }?.let { DateUtils.isToday(it.time) } ?: true

        // Needs at least one weekday: with none, no day ever matches and the loop below never
        // returns.
        var isNextDay = next[Calendar.DAY_OF_WEEK] in weekDays && !gdprDate
        // Moves a past slot forward day by day until it is after now, then rechecks the weekday
        // without the consent rule.
        if (next.timeInMillis <= nowMillis) {
            do {
                isNextDay = isNextDay && false
                if (isNextDay) return next.timeInMillis
                next.add(Calendar.DATE, 1)
                isNextDay = next[Calendar.DAY_OF_WEEK] in weekDays
            } while (next.timeInMillis <= nowMillis)
        }
        // Each pass adds one day and rechecks, returning the first matching day. Example: on
        // Wednesday at 21:00 with Monday 20:40, Wednesday is past, so the search tries Thursday
        // through Sunday and returns Monday 20:40.
        while (true) {
            var isFirstCheck = true
            while (true) {
                if (isNextDay && isFirstCheck) return next.timeInMillis
                next.add(Calendar.DATE, 1)
                isNextDay = next[Calendar.DAY_OF_WEEK] in weekDays
                if (next.timeInMillis > nowMillis) {
                    break
                }
                isFirstCheck = false
            }
        }
    }

    internal companion object {
        /**
         * @param targetHour in 24-hours format
         * @return Epoch милисекунды
         */
        fun nextDailyTimeMillis(targetHour: Int, targetMinute: Int): Long {
            val next = Calendar.getInstance()
            val now = next.timeInMillis
            next.apply {
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                set(Calendar.HOUR_OF_DAY, targetHour)
                set(Calendar.MINUTE, targetMinute)
            }
            // A strict comparison, so a slot exactly at now stays today. Example: at 22:00 with
            // 21:30 the result is tomorrow 21:30; at 21:00 it is today 21:30.
            if (next.timeInMillis < now) {
                next.add(Calendar.DATE, 1)
            }
            return next.timeInMillis
        }
    }
}
