/*
 * Wraps a lock-free list node so it prints as Removed[node]; it holds no other state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.channels

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal class RemovedValue(@JvmField val value: LockFreeLinkedListNode) {

    override fun toString(): String = "Removed[$value]"
}
