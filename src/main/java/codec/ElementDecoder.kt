/*
 * Declares the element-level read calls of a structured decoder, in the shape of
 * kotlinx.serialization's CompositeDecoder. Each call takes the structure's SerialDescriptor and
 * an element index. It returns that element as a primitive, as a nested serializable value, or as
 * an inline Decoder.
 */
package codec

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.modules.SerializersModule

interface ElementDecoder {
    val serializersModule: SerializersModule
    fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean
    fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short
    fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double
    /**
     * Closes the structure that the element calls read from, after its last element.
     */
    fun endStructure(descriptor: SerialDescriptor)
    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long
    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int
    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String
    /**
     * previousValue carries a value already held for this element, which the deserializer may
     * merge with what it reads.
     */
    fun <T> decodeSerializableElement(descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<out T>, previousValue: T?): T
    fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder
    fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char
    /**
     * Returns the collection's element count before its elements are read.
     */
    fun decodeCollectionSize(descriptor: SerialDescriptor): Int
    /**
     * Unlike decodeSerializableElement, this may return null for the element.
     */
    fun <T> decodeNullableSerializableElement(descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<out T>, previousValue: T?): T?
    fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float
    fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte
}
