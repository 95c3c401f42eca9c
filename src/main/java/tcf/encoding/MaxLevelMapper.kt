/*
 * Scans the PrVector's sets for the highest vendor id, then asks restrictionsFor about every
 * vendor up to that id for each purpose, and collapses the results into one string per purpose.
 * The map keeps purposes in ascending order from 1, and a purpose with no restriction maps to an
 * empty string.
 */
package tcf.encoding

import kotlin.math.max
import model.PrVector
import model.RestrictionType

class MaxLevelMapper {
    companion object {
        /**
         * Maps each purpose id to the lowest restriction type code found for it among the vendors,
         * repeated once per vendor id up to the highest vendor id in the vector.
         */
        @Suppress("LoopWithTooManyJumpStatements")
        fun buildMaxLevelMap(
            value: PrVector
        ): LinkedHashMap<Int, String> {
            val entries: LinkedHashMap<Int, String> = linkedMapOf()
            // Only the last value of each set counts toward the highest vendor id.
            var maxVendorId = 0
            value.sets.entries.forEach { entry ->
                entry.value.values.lastOrNull()?.let { lastVendorId ->
                    maxVendorId = max(lastVendorId, maxVendorId)
                }
            }
            // Falls back to 11 purposes when there is no GVL or purpose list.
            val size = value.gvl?.purposes?.size ?: 11

            (1..size).forEach { purposeId ->
                val entryValues = mutableListOf<RestrictionType>()
                (1..maxVendorId).forEach { vendorId ->
                    var instance: RestrictionType? = null
                    value.restrictionsFor(vendorId).forEach { restriction ->
                        restriction.purposeId?.let { restrictionPurposeId ->
                            if (restrictionPurposeId == purposeId) {
                                // Within one vendor the smallest ordinal wins; across vendors the
                                // choice below goes by code instead.
                                if (instance == null || instance!!.ordinal > restriction.restrictionType().ordinal) {
                                    instance = restriction.restrictionType()
                                }
                            }
                        }
                    }
                    instance?.let {
                        entryValues.add(instance!!)
                    }
                }
                val maxLevel: RestrictionType? = entryValues.minByOrNull { it.code }
                // The code is appended once per vendor id, e.g. code 1 with highest vendor id 3
                // gives "111".
                val maxLevelCounter: String = maxLevel?.let {
                    val str = StringBuilder()
                    (0 until maxVendorId).forEach { i ->
                        str.append(maxLevel.code)
                    }
                    str.toString()
                } ?: ""
                entries[purposeId] = maxLevelCounter
            }
            return entries
        }
    }
}
