/*
 * Handles a failed online initialization by wrapping the error, logging it on the active SDK
 * instance and launching offline initialization in that instance's scope.
 */
package app.consent3

import com.usercentrics.sdk.errors.UsercentricsException

object OnlineInitFailureHandler : Function1<Throwable, Unit> {
    override fun invoke(exception: Throwable) {
        val wrapped = UsercentricsException("", exception)
        val manager = UsercentricsManager.getActiveInstance()
        // With no active instance, the failure is dropped without logging.
        manager?.let { sdk ->
            sdk.logger().log("Usercentrics SDK was not able to initialize online, let's try to initialize offline", wrapped)
            sdk.scope().launch {
                initOfflineCoroutine(sdk, wrapped)
            }
        }
    }
}
