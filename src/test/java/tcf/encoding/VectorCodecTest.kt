/*
 * Checks the bit-string encodings of VectorCodec and IntegerCodec, both directions.
 */
package tcf.encoding

import model.BitVector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class VectorCodecTest {
    @Test
    fun smallVectorIsWrittenAsBitfieldAndReadBack() {
        val vector = BitVector().apply { set(1); set(3) }
        val encoded = VectorCodec.encodeVector(vector)
        // 16-bit max id 3, type bit 0 (bitfield), then one bit per id
        assertEquals("0000000000000011" + "0" + "101", encoded)
        val decoded = VectorCodec.decodeVector(encoded)
        assertTrue(decoded.get(1) && !decoded.get(2) && decoded.get(3))
        // 20 matches the encoded string's length: 16 + 1 + 3.
        assertEquals(20, decoded.length)
    }

    @Test
    fun timestampIsWrittenInSeconds() {
        // 12345 is stored as 123 in 12 bits, so decoding gives 12300 and the last two digits are
        // lost.
        assertEquals("000001111011", IntegerCodec.encode(12, 12345))
        assertEquals(12300, IntegerCodec.decode(12, "000001111011"))
    }
}
