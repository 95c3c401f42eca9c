/*
 * Writes a BitVector as a 16-bit max id and a 1-bit type flag. These are followed either by a
 * plain bitfield or by a 12-bit count of single ids and inclusive ranges, and the same format is
 * read back. Encoding builds both forms in one pass and keeps ranges only while their running size
 * stays below the bitfield's.
 */
package tcf.encoding

import core.encodable.EncodableInt
import model.BitVector

class VectorCodec {
    companion object {
        fun encodeVector(value: BitVector): String {
            val r = mutableListOf<MutableList<Int>>()
            val s = mutableListOf<Int>()
            var o = BinaryNumberCodec.encode(EncodableInt(value.size), 16)
            var bitfieldString = ""
            var isRangeEncoding = false
            // length of the range encoding so far: max id, encoding type and number of ranges
            var KOVectorSize = 16 + 1 + 12
            // A bitfield costs the 16-bit max id, the flag and one bit per id.
            var bitEncodingSize = 17 + value.size

            var bit = 1
            while (bit <= value.size) {
                val consentState = value.get(bit)
                bitfieldString = "${bitfieldString}${BitCodec.encode(consentState)}"
                // This is recomputed for every id. Vectors of 45 ids or fewer always use a
                // bitfield. The range size only grows, so once it reaches the bitfield size it
                // stays there, and the last value decides the output.
                isRangeEncoding = value.size > 45 && KOVectorSize < bitEncodingSize
                if (isRangeEncoding && consentState) {
                    // A set id followed by an unset id closes the entry, and a set id followed by
                    // a set id opens one only if none is open. So each entry in r is either [id]
                    // or [start, end].
                    val nextConsentState = value.get(bit + 1)
                    if (!nextConsentState) {
                        // the current range or single id ends here
                        s.add(bit)
                        KOVectorSize += 16
                        r.add(s.toMutableList())
                        s.clear()
                    } else if (s.size == 0) {
                        s.add(bit)
                        KOVectorSize += (1 + 16)
                    }
                }
                bit++
            }
            // Example: 100 ids with only 10..20 set give a 62-bit range form (16+1+12+1+16+16),
            // against 117 bits for a bitfield.
            if (isRangeEncoding) {
                o = "${o}1"
                var bitset = ""
                bitset = "${bitset}${BinaryNumberCodec.encode(EncodableInt(r.size), 12)}"
                r.forEach { entry ->
                    val isOnlyId = entry.size == 1
                    val rangeId = entry[0]
                    // Each entry starts with a flag that is 1 for a range, then its start id and,
                    // for ranges, the end id.
                    bitset = "${bitset}${BitCodec.encode(!isOnlyId)}${BinaryNumberCodec.encode(EncodableInt(rangeId), 16)}"
                    if (!isOnlyId) {
                        val highEnd = entry[1]
                        bitset = "${bitset}${BinaryNumberCodec.encode(EncodableInt(highEnd), 16)}"
                    }
                }
                o = "${o}${bitset}"
            } else {
                o = "${o}0"
                o = "${o}${bitfieldString}"
            }
            return o
        }

        fun decodeVector(string: String): BitVector {
            val idAccessLength = 16
            val bitfieldOffset = 16
            val firstDatumLength = 16

            var o = BitVector()
            var length = 0
            var rangeName = ""
            val numId = BinaryNumberCodec.decode(idAccessLength, string.substring(0, bitfieldOffset)).toInt()
            val r = BinaryNumberCodec.decode(1, string[firstDatumLength].toString())
            val k = VectorEncodingType.forInt(r.toInt())
            if (k == VectorEncodingType.RANGE) {
                // u is the bit offset of the next entry, starting after the header and the 12-bit
                // range count.
                var u = 17 + 12
                var rangeIndex = 1

                val datum = string.substring(17, u)
                var numRanges = BinaryNumberCodec.decode(12, datum)
                while (rangeIndex <= numRanges) {
                    val l = BitCodec.decode(string[u].toString())
                    var c = u + 17
                    var datum = string.substring(u + 1, c)
                    var start = BinaryNumberCodec.decode(16, datum)
                    if (l) {
                        u = c + 16
                        var datum = string.substring(c, u)
                        var end = BinaryNumberCodec.decode(16, datum)
                        for (i in start..end) {
                            o.set(i.toInt())
                        }
                    } else {
                        o.set(start.toInt())
                        u = c
                    }
                    rangeIndex++
                }
                length = u
            } else {
                length = 1 + firstDatumLength + numId
                rangeName = string.substring(17, length)
                o = BitfieldCodec.decodeBitfield(numId.toInt(), rangeName)
            }
            // The length becomes the number of bits consumed, header included: e.g. 62 for the
            // example range form, or 17 plus the max id for a bitfield.
            o.length = length
            return o
        }
    }
}
