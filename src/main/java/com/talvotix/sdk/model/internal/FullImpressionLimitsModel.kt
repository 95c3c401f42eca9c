package com.talvotix.sdk.model.internal

/**
 * Data class to hold full impression limits data.
 * @property globalLimit Global impression limit defined for the app.
 * @property sessionLimit Session impression limit defined for the app.
 * @property dailyLimit Daily impression limit defined for the app.
 * @property periodMinutes Limit period in minutes, used if [periodLimit] is set. Can be null.
 * @property periodLimit Limit for a set period of time, in minutes, use[periodMinutes] for number of minutes. Can be null.
 * @property tempLimits Temporary limits defined for multiple set periods of time.
 */
data class FullImpressionLimitsModel(
    val globalLimit: Int?,
    val sessionLimit: Int?,
    val dailyLimit: Int?,
    val periodLimit: Int?,
    val periodMinutes: Long?,
    val tempLimits: List<TempPeriodLimitsModel>
)
