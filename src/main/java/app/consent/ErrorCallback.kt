package app.consent

import com.usercentrics.sdk.errors.UsercentricsError
import lg.a_2

class ErrorCallback(private val callback: (Boolean) -> Unit) : (UsercentricsError) -> Unit {
  override fun invoke(error: UsercentricsError) {
    a_2.a.b("Failed to get CMP status", error)
    // Every error is logged, then reported to the callback as false.
    callback(false)
  }
}
