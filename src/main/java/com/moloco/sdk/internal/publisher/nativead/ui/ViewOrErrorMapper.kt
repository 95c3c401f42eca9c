package com.moloco.sdk.internal.publisher.nativead.ui

import android.content.Context
import android.widget.ImageView
import java.lang.reflect.Constructor

/**
 * Mode 0 returns the held [ImageView] for any [Context]. Any other mode creates a new throwable
 * through the held [Constructor] with the given throwable as its cause, or null if that fails.
 */
internal class ViewOrErrorMapper(
    private val target: Any,
    private val mode: Int
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? = when (mode) {
        0 -> {
            // This cast only checks the argument's type; the Context itself is never used, and a
            // non-Context argument throws ClassCastException.
            arg as Context
            target as ImageView
        }
        else -> {
            val cause = arg as Throwable
            // Any failure here becomes null rather than an exception, such as a non-Constructor
            // target, a constructor that needs arguments, or initCause rejecting the cause.
            runCatching {
                val created = (target as Constructor<*>).newInstance() as Throwable
                created.initCause(cause)
                created
            }.getOrNull()
        }
    }
}
