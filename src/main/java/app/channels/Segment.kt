/*
 * Segment of a concurrent linked list that packs its cleaned-slot count and pointer count into one
 * atomic int. It treats itself as removed once that int equals maxSlots and it has a successor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.channels

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.NotCompleted
import kotlinx.coroutines.internal.ConcurrentLinkedListNode
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal abstract class Segment<S : Segment<S>>(
    @JvmField val id: Long,
    prev: S?,
    pointers: Int
) : ConcurrentLinkedListNode<S>(prev), NotCompleted {

    abstract val maxSlots: Int

    /**
     * Starts at 65536 for one pointer; each cleaned slot adds 1.
     */
    @Volatile
    private

    var `cleanedAndPointers$volatile`: Int = pointers shl POINTERS_SHIFT

    override val isRemoved: Boolean get() =
        cleanedAndPointersUpdater.get(this) == maxSlots && next != null

    /**
     * True exactly when releasing this pointer leaves zero pointers, every slot cleaned and a
     * successor present.
     */
    fun tryDecPointers(): Boolean =
        cleanedAndPointersUpdater.addAndGet(this, -(1 shl POINTERS_SHIFT)) == maxSlots && next != null

    /**
     * Adds to the cleaned count, not the pointer count; reaching maxSlots unlinks the segment.
     */
    fun incPointers() {
        if (cleanedAndPointersUpdater.incrementAndGet(this) == maxSlots) {
            remove()
        }
    }

    /**
     * Retries its CAS after concurrent changes and refuses to pin an already removed segment.
     */
    fun tryIncPointers(): Boolean {
        while (true) {
            val cur = cleanedAndPointersUpdater.get(this)

            if (cur == maxSlots && this.next != null) return false

            if (cleanedAndPointersUpdater.compareAndSet(this, cur, cur + (1 shl POINTERS_SHIFT))) return true
        }
    }

    abstract fun cleanSlot(idx: Int, context: CoroutineContext)

    companion object {

        // The pointer count is kept in the bits above the cleaned-slot count
        private const val POINTERS_SHIFT = 16

        @JvmField
        val cleanedAndPointersUpdater: AtomicIntegerFieldUpdater<Segment<*>> =
            AtomicIntegerFieldUpdater.newUpdater(
                Segment::class.java,
                Segment<*>::`cleanedAndPointers$volatile`.name
            )
    }
}
