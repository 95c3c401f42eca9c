/*
 * Builds one of three sealed Splashscreen variants from a SplashscreenModel, choosing by its type
 * string and copying only the context fields that variant takes; any other type gives null.
 */
package com.talvotix.sdk.model.internal

import com.talvotix.sdk.model.SplashscreenModel

sealed class Splashscreen {
    abstract val attributes: Map<String, Any>

    companion object {
        internal fun createFromModel(model: SplashscreenModel): Splashscreen? {
            // Type strings must match exactly, so "popup" builds PopupSplash with maxTime passed
            // as maxWaitingTime, while "Popup" returns null; a null attributes map becomes an
            // empty map.
            return when (model.type) {
                "no" -> NoSplash(
                    timeout = model.context.timeout,
                    attributes = model.attributes ?: mapOf()
                )
                "popup" -> PopupSplash(
                    time = model.context.time,
                    timeout = model.context.timeout,
                    maxWaitingTime = model.context.maxTime,
                    isForced = model.context.isForced,
                    attributes = model.attributes ?: mapOf()
                )
                "loader" -> LoaderSplash(
                    minTime = model.context.minTime,
                    maxTime = model.context.maxTime,
                    attributes = model.attributes ?: mapOf()
                )
                else -> null
            }
        }
    }
}
