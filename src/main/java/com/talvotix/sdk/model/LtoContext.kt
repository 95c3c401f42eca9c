package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.ActivationPeriod
import java.util.Calendar

public class LtoContext(
    /**
     * Triggers for LTO campaign activation and deactivation.
     */
    public val triggers: List<Trigger>,

    /**
     * Possible spots that allow to show lto offer
     */
    public val spots: List<Spot>,

    public val tag: LtoTag,

    /**
     * Badge creative of current lto offer
     */
    public val badge: BadgeCreativeInfo?,

    /**
     * Period of time during which LTO offer will be available (after activation trigger)
     */
    public val duration: Long,

    /**
     * Start date.
     */
    private val startsAt: Long?,

    /**
     * End activation date.
     */
    private val endsAt: Long?,

    /**
     * Delay between activation trigger execution and LTO offer available period start
     */
    public val activationDelay: Long,

    /**
     * Max number of LTO offer activation
     */
    public val activationLimit: Int?,

    /**
     * Max number of LTO offer activation a day
     */
    public var dailyActivationLimit: Int?,

    /**
     * Supported versions for the offer.
     */
    public val appVersionLimit: VersionLimit?,

    /**
     * Max number of impressions for each offer activation.
     */
    public val impressionPerActivationLimit: Int?,

    /**
     * Forced final offer finish date (Unix time)
     */
    private val finishAt: Long?,

    /**
     * Time limits are based on client device timezone or backend
     */
    public val timezone: Timezone?,

    /**
     * Defines LTO offer period and activation count for specified period
     */
    public val periodLimit: ActivationPeriod?,

    public val stopOnProductPurchase: Boolean?,

    public val stopRewardAfterWatchingCount: Int?,

    public val canBeUpdatedWhileActive: Boolean
) {

    /**
     * startsAt, endsAt and finishAt are private, so they are only read through these getters,
     * already adjusted for timezone.
     */
    public val startTimeLimitSec: Long?
        get() = getTimeByTimezone(startsAt)

    public val endTimeLimitSec: Long?
        get() = getTimeByTimezone(endsAt)

    public val forcedFinishTimeSec: Long?
        get() = getTimeByTimezone(finishAt)

    /**
     * For CLIENT, this subtracts the device's raw UTC offset in seconds. Example: in UTC+3,
     * rawOffset is 10,800,000 ms, so 10,800 is subtracted. rawOffset excludes daylight saving. A
     * null time, or any other timezone, is returned unchanged.
     */
    private fun getTimeByTimezone(time: Long?): Long? {
        return when (timezone) {
            // The timezone is read on every call, so a device timezone change applies to the next
            // call.
            Timezone.CLIENT -> time?.minus(Calendar.getInstance().timeZone.rawOffset / 1000)
            else -> time
        }
    }
}
