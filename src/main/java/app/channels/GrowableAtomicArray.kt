/*
 * An atomic reference array that grows when written past its end, while reads past the end return
 * null; each access works on one snapshot of the volatile array field.
 */
package app.channels

import java.util.concurrent.atomic.AtomicReferenceArray

internal class GrowableAtomicArray<T>(initialCapacity: Int) {

    @Volatile
    private var array: AtomicReferenceArray<T?> = AtomicReferenceArray(initialCapacity)

    fun size(): Int = array.length()

    operator fun get(index: Int): T? {
        val array = this.array

        return if (index < array.length()) {
            array[index]
        } else {
            null
        }
    }

    @Suppress("UNCHECKED_CAST")
    operator fun set(
        index: Int,
        value: T?
    ) {
        val array = this.array
        val currentSize = array.length()

        if (index < currentSize) {
            array[index] = value as T?
        } else {
            // Doubles the size, or uses index + 1 when doubling falls short: size 4 gives 8 for
            // index 5 and 11 for index 10.
            val neededCapacity = if (currentSize * 2 > index + 1) {
                 currentSize * 2
            } else {
                index + 1
            }
            val resizedArray = AtomicReferenceArray<T?>(neededCapacity)

            for (i in 0 until currentSize) {
                resizedArray[i] = array[i]
            }

            resizedArray[index] = value as T?

            this.array = resizedArray
        }
    }
}
