/*
 * Converts booleans to "1"/"0"; any string but "1" decodes false.
 */
package tcf.encoding

class BitCodec {
    companion object {
        fun encode(value: Boolean) = if (value) "1" else "0"
        fun decode(value: String): Boolean = value == "1"
    }
}
