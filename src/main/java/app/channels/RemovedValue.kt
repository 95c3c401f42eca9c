package app.channels

/**
 * Wraps a ListNode; toString renders it inside Removed[...].
 */
internal class RemovedValue(@JvmField val value: ListNode) {

    override fun toString(): String = "Removed[$value]"
}
