/*
 * Holds one fetch function taking a string, a ConsentDetails callback and an error callback.
 */
package app.consent3

import com.usercentrics.sdk.errors.UsercentricsError
import consentdata.ConsentDetails

internal class FetchCallbackHolder(
  val fetchCallback: (String, (ConsentDetails) -> Unit, (UsercentricsError) -> Unit) -> Unit
)
