package christmas.tle

/**
 * By default nothing is active, and a nextCheckDelay of -1 schedules no recheck.
 */
data class TleStatus(
    val isActive: Boolean = false,
    val info: TleInfo? = null,
    val nextCheckDelay: Long = -1,
)
