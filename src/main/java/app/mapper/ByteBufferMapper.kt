/*
 * Exposes a byte array as a ByteBuffer without copying it.
 */
package app.mapper

import java.nio.ByteBuffer
import coil.request.Options

class ByteBufferMapper : Mapper<ByteArray, ByteBuffer> {
    override fun map(data: ByteArray, options: Options): ByteBuffer {
        return ByteBuffer.wrap(data)
    }
}
