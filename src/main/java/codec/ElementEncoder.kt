/*
 * Declares the element-level write calls of a structured encoder, in the shape of
 * kotlinx.serialization's CompositeEncoder. Each call writes one value as the element at the given
 * index of the structure described by the descriptor.
 */
package codec

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

interface ElementEncoder {
    fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)
    /**
     * Takes the size first and the descriptor last, in a different order from the other calls.
     */
    fun encodeCollectionSize(size: Int, index: Int, descriptor: SerialDescriptor)
    /**
     * Accepts a null value, unlike encodeSerializableElement.
     */
    fun <T> encodeNullableSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<T>, value: T?)
    fun <T> encodeSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<T>, value: T)
    fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)
    fun endStructure(descriptor: SerialDescriptor)
    fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)
    fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)
    fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)
    fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)
    /**
     * Tells the caller whether an element holding its default value should still be written.
     */
    fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean
    fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)
    fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)
    /**
     * Returns an Encoder through which an inline element's single value is written.
     */
    fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder
}
