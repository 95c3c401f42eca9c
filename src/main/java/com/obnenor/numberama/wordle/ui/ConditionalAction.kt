/*
 * Returns a lambda that picks its work by mode when called: mode 0 runs target as a function and
 * yields Unit, while any other mode wraps a non-null b.c_4 in A_2.
 */
package com.obnenor.numberama.wordle.ui

import com.moloco.sdk.internal.publisher.A_2
import com.moloco.sdk.internal.publisher.nativead.l

internal fun ConditionalAction(target: Any, mode: Int): () -> Any? {
    return {
        when (mode) {
            0 -> {
                (target as Function0<*>).invoke()
                Unit
            }
            else -> {
                val value = (target as l).b.c_4
                if (value != null) A_2(value) else null
            }
        }
    }
}
