/*
 * Turns a BitVector into a string with one '0' or '1' character per id and back, where string
 * position i holds id i+1.
 */
package tcf.encoding

import errors.DecodingException
import model.BitVector

class BitfieldCodec {
    companion object {
        fun encodeBitfield(value: BitVector, vectorSize: Int?): String {
            // Without an explicit size the vector's own size is used, and ids run from 1 to size
            // inclusive.
            val size = vectorSize ?: value.size
            val buffer = StringBuilder()
            (1..size).forEach { i ->
                val bit = BitCodec.encode(value.get(i))
                buffer.append(bit)
            }
            return buffer.toString()
        }

        fun decodeBitfield(vectorSize: Int?, encodedBitString: String): BitVector {
            // A null vectorSize never equals an Int length, so it always throws.
            if (encodedBitString.length != vectorSize) {
                throw DecodingException("bitfield encoding length mismatch")
            }
            val bitVector = BitVector()
            encodedBitString.asIterable().forEachIndexed { i, char ->
                val bit = i + 1
                if (char == '1') {
                    bitVector.set(bit)
                }
            }
            bitVector.length = encodedBitString.length
            return bitVector
        }
    }
}
