package app.sort

import F6.o_2
import app.entries.TimedEntry

/**
 * [Comparator] whose ordering is selected by [kind]:
 *
 *   0 -> ranks [QualityRanking.Candidate] values
 *   1 -> orders [TimedEntry] values, missing timestamps first, then newest first
 */
class SortComparator(private val kind: Int) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int = when (kind) {
        0 -> {
            val sign = o1 as QualityRanking.Candidate
            val other = o2 as QualityRanking.Candidate
            // The choice depends only on o1's limits and capabilities, never on o2's.
            val softness = when (sign.withinLimits && sign.withinCapabilities) { true -> QualityRanking.VALUE_ORDER; false -> QualityRanking.VALUE_ORDER.c() }
            // The chain compares primaryValue, then secondaryValue, then primaryValue again with
            // the softness ordering.
            o_2.a
                .c(sign.primaryValue, other.primaryValue, when (sign.parameters.preferLowest) { true -> QualityRanking.VALUE_ORDER.c(); false -> QualityRanking.NO_ORDER })
                .c(sign.secondaryValue, other.secondaryValue, softness)
                .c(sign.primaryValue, other.primaryValue, softness)
                .f()
        }
        else -> {
            val sign = o1 as TimedEntry
            val other = o2 as TimedEntry
            // An entry with no timestamp sorts before any other that has one. Two entries
            // without one are equal.
            val a = sign.timestamp ?: return if (other.timestamp == null) 0 else -1
            val b = other.timestamp ?: return 1

            // The arguments are swapped to give newest first: timestamps 200 and 100 order 200
            // first.
            b.compareTo(a)
        }
    }
}
