/*
 * Converts non-negative numbers to and from base-2 text of an exact width.
 */
package tcf.encoding

import core.encodable.EncodableInt
import errors.DecodingException
import errors.EncodingException

/** Writes and reads unsigned integers as fixed-width bit strings. */
object BinaryNumberCodec {
    fun encode(value: EncodableInt, numBits: Int): String {
        val bits = value.value.toString(2)
        // Negative values are rejected too. For example, 5 in 4 bits is "101", padded to "0101",
        // while 5 in 2 bits throws.
        if (bits.length > numBits || value.value < 0) {
            throw EncodingException("${value.value} too large to encode into $numBits")
        }
        return bits.padStart(numBits, '0')
    }

    /**
     * The text must be exactly numBits long; toLong(2) then throws on any character that is not a
     * binary digit.
     */
    fun decode(numBits: Int, value: String): Long {
        if (numBits != value.length) {
            throw DecodingException("Invalid bit length")
        }
        return value.toLong(2)
    }
}
