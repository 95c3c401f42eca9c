package model

/**
 * A TCF id vector (purposes, vendors): the set of 1-based ids that are on. size is the highest id
 * set; length is the number of bits the vector took in the string it was decoded from.
 */
class BitVector {
    private val ids = sortedSetOf<Int>()

    var length = 0

    val size: Int
        get() = if (ids.isEmpty()) 0 else ids.last()

    fun set(id: Int) {
        ids.add(id)
    }

    fun get(id: Int): Boolean = id in ids
}
