/*
 * Converts a centisecond count into a fixed-width binary string of whole seconds and back, so
 * decoding always yields a multiple of 100.
 */
package tcf.encoding

import errors.DecodingException
import errors.EncodingException

class IntegerCodec {

    companion object {
        fun encode(numBits: Int, value: Long): String {
            // remove centiseconds in favor of integer seconds
            val cleanedValue = value / 100
            val encodedValue = cleanedValue.toString(2)
            // Negative values and values needing more than numBits bits are rejected; e.g. 12345
            // becomes 123, "1111011", padded to "0001111011" for numBits 10.
            if (encodedValue.length > numBits || cleanedValue < 0) {
                throw EncodingException("$cleanedValue too large to encode into $numBits")
            }

            val retval: String = if (encodedValue.length < numBits) {
                encodedValue.padStart(numBits, '0')
            } else {
                encodedValue
            }
            return retval
        }

        fun decode(numBits: Int, value: String): Long {
            // The string must be exactly numBits long; a round trip of 12345 comes back as 12300.
            if (numBits != value.length) {
                throw DecodingException("Invalid bit length")
            }
            // the bit string holds seconds, the returned value is in centiseconds
            return BinaryNumberCodec.decode(numBits, value) * 100
        }
    }
}
