/*
 * Reads and writes a value that is either a single Int or a list of Ints. Decoding tries one Int
 * first, and encoding picks the shape from the runtime type. The descriptor is Int's for both
 * shapes.
 */
package vendors.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class VendorsSerializer : KSerializer<Any> {

    override val descriptor: SerialDescriptor = Int.serializer().descriptor

    override fun deserialize(decoder: Decoder): Any {
        // A single number is tried first, a list of numbers otherwise
        return runCatching { decoder.decodeInt() }.getOrElse {
            decoder.decodeSerializableValue(ListSerializer(Int.serializer()))
        }
    }

    override fun serialize(encoder: Encoder, value: Any) {
        // Any value other than an Int or a list makes error() throw IllegalStateException.
        when (value) {
            is Int -> {
                encoder.encodeSerializableValue(Int.serializer(), value)
            }
            is List<*> -> {
                // The cast is unchecked, so a list holding non-Int elements fails only when such
                // an element is encoded.
                @Suppress("UNCHECKED_CAST")
                encoder.encodeSerializableValue(ListSerializer(Int.serializer()), value as List<Int>)
            }
            else -> error("Unexpected vendors array serialization")
        }
    }
}
