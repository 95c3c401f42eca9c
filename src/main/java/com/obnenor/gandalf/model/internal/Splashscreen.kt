/*
 * Converts a SplashscreenModel into one of three splash variants chosen by its type string,
 * copying only the context fields that variant uses.
 */
package com.obnenor.gandalf.model.internal

import com.obnenor.gandalf.model.SplashscreenModel

sealed class Splashscreen {
    companion object {
        internal fun createFromModel(model: SplashscreenModel): Splashscreen? {
            // Matching is exact and case-sensitive, so "Popup" or any unknown type returns null,
            // which callers must handle.
            return when(model.type) {
                "loader" -> LoaderSplash(
                    model.context.minTime,
                    model.context.maxTime
                )
                "no" -> NoSplash(
                    model.context.timeout
                )
                "popup" -> PopupSplash(
                    model.context.time,
                    model.context.timeout,
                    model.context.isForced
                )
                else -> null
            }
        }
    }
}
