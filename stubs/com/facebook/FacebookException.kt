// Stand-in for the Facebook SDK's FacebookException (a sign-in service; the served facebook-core
// can't start without the project's Facebook app id and client token, which this build has not).
package com.facebook

open class FacebookException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
