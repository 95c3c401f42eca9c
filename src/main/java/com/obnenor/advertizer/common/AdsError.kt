/*
 * Ad failures form a closed set of singletons plus two data cases that carry a code or a cause, so
 * a `when` over them can be exhaustive. `message` holds readable text for each case.
 */
package com.obnenor.advertizer.common

import java.util.concurrent.TimeoutException

sealed class AdsError(val message: String) {
    object DontKeepActivitiesEnabled : AdsError("Dont Keep Activities Enabled")
    object AdLoadFailed : AdsError("Ad Load Failed")
    object NoNetwork : AdsError("No Network")
    object NetworkTimeout : AdsError("Network Timeout")
    object NetworkError : AdsError("Network Error")
    object Unspecified : AdsError("Unspecified")
    object NoFill : AdsError("No Fill")
    object FullscreenAdNotReady : AdsError("Fullscreen Ad Not Ready")
    object FullscreenAdAlreadyShowing : AdsError("Fullscreen Ad Already Showing")
    /**
     * The message is just the code as text, so code 42 gives "42".
     */
    data class Unknown(val errorCode: Int) : AdsError("$errorCode")
    object NoActivity : AdsError("No Activity")

    /**
     * A null cause falls back to the text "Internal Unknown".
     */
    data class InternalUnknown(val errorCause: String?) : AdsError(errorCause ?: "Internal Unknown")
    object InternalTimeout : AdsError("Internal Timeout")

    companion object {
        /**
         * Only a TimeoutException or a subclass of it maps to InternalTimeout; any other throwable
         * becomes InternalUnknown carrying its message.
         */
        fun fromThrowable(throwable: Throwable): AdsError = when (throwable) {
            is TimeoutException -> InternalTimeout
            else -> InternalUnknown(throwable.message)
        }
    }
}
