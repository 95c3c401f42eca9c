/*
 * Logs a failed consent-platform status request as a warning, then reports false to the wrapped
 * callback.
 */
package app.consent

import com.usercentrics.sdk.errors.UsercentricsError
import timber.log.Timber

class ErrorCallback(private val callback: (Boolean) -> Unit) : (UsercentricsError) -> Unit {
  override fun invoke(error: UsercentricsError) {
    Timber.w("Failed to get CMP status: %s", error.message)
    callback(false)
  }
}
