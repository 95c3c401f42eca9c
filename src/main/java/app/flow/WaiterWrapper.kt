/*
 * Holds a Waiter and prints as WaiterEB followed by the waiter in parentheses.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.Waiter

internal class WaiterWrapper(val waiter: Waiter) {
    override fun toString(): String {
        return "WaiterEB($waiter)"
    }
}
