// Stand-in for the Usercentrics consent SDK (not available here): SDK errors.
package com.usercentrics.sdk.errors

open class UsercentricsException(message: String, cause: Throwable? = null) : Exception(message, cause)

class UsercentricsError(val exception: UsercentricsException) {
    val message: String get() = exception.message ?: ""
}
