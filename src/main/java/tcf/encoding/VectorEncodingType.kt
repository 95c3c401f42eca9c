package tcf.encoding

/** The type bit of a TCF vector: a bitfield or a list of ranges. */
enum class VectorEncodingType(val value: Int) {
    FIELD(0),
    RANGE(1);

    companion object {
        fun forInt(value: Int): VectorEncodingType = entries.first { it.value == value }
    }
}
