package tcf.encoding

import core.encodable.EncodableInt
import model.PrVector

class VectorEncoder {
    companion object {

        /**
         * Layout: 12-bit set count, then per restriction a 6-bit purpose, 2-bit type, 12-bit range
         * count and its range entries.
         */
        fun encodePrVector(prVector: PrVector): String {
            val prVectorMap = prVector.sets
            val mapSize = prVectorMap.size
            // num_sets - number of PVC entries, 12 bits (max 4095)
            var sb = BinaryNumberCodec.encode(EncodableInt(mapSize), 12)
            val gvl = prVector.gvl
            // Restriction entries are written only when there is a GVL; otherwise the output is
            // the 12-bit count alone.
            if (mapSize > 0 && gvl != null) {
                prVector.restrictionsFor(null).forEach elem@ { prEntry ->
                    val purposeId = prEntry.purposeId!!
                    // purpose_id - unique identifier for the purpose (max 63)
                    sb += BinaryNumberCodec.encode(EncodableInt(purposeId), 6)

                    // restriction type, 2 bits
                    sb += BinaryNumberCodec.encode(EncodableInt(prEntry.restrictionType().code), 2)

                    var values = listOf<Int>()
                    val key = prEntry.key()
                    if (prVectorMap.containsKey(key)) {
                        values = prVectorMap[key]!!.values.toList()
                    }

                    // Counts vendor ids, not ranges; used only to spot the last id.
                    val numRanges = values.size
                    var bitSetImage = ""
                    var rangeNum = 0

                    // start of the currently open range, 0 if none is open
                    var currentTrueOrFalse = 0

                    // Example: ids [1, 2, 5] with GVL vendors {1, 2, 3, 5}. Id 1 joins a range
                    // because 2 is the next GVL id. Id 2 closes range 1-2 because 5 lies past GVL
                    // id 3. Id 5 is written alone, giving two ranges.
                    values.forEachIndexed { vendorIndex, vendorId ->
                        if (currentTrueOrFalse == 0) {
                            rangeNum++
                            currentTrueOrFalse = vendorId
                        }
                        var skip = false
                        // The last id always closes the open range.
                        if (vendorIndex != numRanges - 1) {
                            val nextVendorId = values[vendorIndex + 1]
                            val maxVendorIdInRange = values[values.size - 1]
                            // first id after vendorId listed by the GVL, or vendorId itself if there is none
                            var nextGvlVendorId = vendorId
                            for (i in vendorId + 1..maxVendorIdInRange) {
                                if (gvl.vendorIds?.contains(i) == true) {
                                    nextGvlVendorId = i
                                    break
                                }
                            }
                            if (nextVendorId <= nextGvlVendorId) {
                                skip = true
                            }
                        }
                        if (skip) {
                            // The range stays open and no bits are written for this id.
                            return@forEachIndexed
                        }
                        // s_or_rn - true for a range of IDs, false for a single ID
                        val s_or_rn = "${getStateNumEncodedString(currentTrueOrFalse != vendorId, vendorId, currentTrueOrFalse)}"
                        bitSetImage += s_or_rn
                        currentTrueOrFalse = 0
                    }
                    // num_ranges - integer indicating number of ranges (max 4095)
                    sb += BinaryNumberCodec.encode(EncodableInt(rangeNum), 12)
                    // Concat the above data
                    sb += bitSetImage
                }
            }
            return sb
        }

        /**
         * Writes 17 bits for a single id or 33 for a range, start before end.
         */
        private fun getStateNumEncodedString(useStateNum: Boolean, tvcId: Int, r: Int): String {
            // true flag signifies use of the start and end of range
            var retString = ""
            retString += BitCodec.encode(useStateNum)

            if (useStateNum) {
                // start - start of range, 16 bits (max 65535)
                retString += BinaryNumberCodec.encode(EncodableInt(r), 16)

                // end - end of range, 16 bits (max 65535)
                retString += BinaryNumberCodec.encode(EncodableInt(tvcId), 16)
            } else {
                // singleId - id, 16 bits (max 65535)
                retString += BinaryNumberCodec.encode(EncodableInt(tvcId), 16)
            }
            return retString
        }

    }
}
