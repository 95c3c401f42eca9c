// Stand-in for the OneSignal SDK (not served here): the error its backend calls throw on a failed
// request (notifications.backend.NotificationBackend declares it).
package com.onesignal.common.exceptions

class BackendException(val statusCode: Int, val response: String? = null) : Exception()
