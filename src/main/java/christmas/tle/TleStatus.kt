package christmas.tle

/**
 * By default nothing is active, and a nextCheckDelay of -1 schedules no recheck.
 */
data class TleStatus(
    val isActive: Boolean = false,
    val info: TleInfo? = null,
    val nextCheckDelay: Long = -1,
) {
    /**
     * Every field at its default (nothing active, no info, no recheck); the argument is the mask of
     * defaulted parameters the call sites pass (6) and is not read.
     */
    constructor(@Suppress("UNUSED_PARAMETER") defaultsMask: Int) : this()
}
