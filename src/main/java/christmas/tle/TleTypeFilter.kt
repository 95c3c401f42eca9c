package christmas.tle

/**
 * The TLE types this build does not run; an event of such a type yields the default (inactive)
 * status. The set is empty by default, so every type runs.
 */
class TleTypeFilter(private val excludedTypes: Set<String> = emptySet()) {
    fun isExcluded(type: String?): Boolean = type in excludedTypes
}
