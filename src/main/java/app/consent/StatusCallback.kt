/*
 * Adapters that pass the shouldCollectConsent flag of a consent-platform ready status, or a text
 * value, straight to a wrapped callback.
 */
package app.consent

import com.usercentrics.sdk.UsercentricsReadyStatus

class StatusCallback(private val callback: (Boolean) -> Unit) : (UsercentricsReadyStatus) -> Unit {
  override fun invoke(status: UsercentricsReadyStatus) {
    status.shouldCollectConsent.let(callback)
  }
}

class TextCallback(private val callback: (String) -> Unit) : (String) -> Unit {
  override fun invoke(text: String) {
    callback(text)
  }
}
