package christmas.tle

import kotlin.jvm.internal.Lambda

// mode 0 removes the id from the set; any other mode reports a missing collection index.
internal class RemoveTaskIdAction(
    private val idToRemove: Int,
    private val mode: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any?) {
        when (mode) {
            0 -> {
                // Removal uses the decimal-string form, and removing an absent id does nothing.
                val idStr = idToRemove.toString()
                (param as MutableSet<String>).remove(idStr)
            }
            else -> {
                (param as Number).toInt()
                // Other modes always throw. A non-Number param fails the cast first with
                // ClassCastException.
                throw IndexOutOfBoundsException("Collection doesn't contain element at index $idToRemove.")
            }
        }
    }
}
