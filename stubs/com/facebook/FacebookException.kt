// Stand-in for the Facebook SDK's FacebookException, which is not available here.
package com.facebook

open class FacebookException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
