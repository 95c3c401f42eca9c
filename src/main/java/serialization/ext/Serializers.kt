/*
 * Helpers that wrap a serializer for nullable use.
 */
package serialization.ext

import kotlinx.serialization.KSerializer
import serializers.DefaultKeySerializer
import serializers.KeyValueSerializer
import serializers.NullableSerializer

object Serializers {

    @JvmStatic
    fun <T> nullable(s: KSerializer<T>) = KeyValueSerializer(DefaultKeySerializer, s)

    /**
     * A serializer whose descriptor is already nullable is returned as it is; any other is wrapped
     * in NullableSerializer.
     */
    @JvmStatic
    fun <T: Any> makeNullable(serializer: KSerializer<T>): KSerializer<T> {
        return if (serializer.descriptor.isNullable) serializer else NullableSerializer(serializer)
    }

}
