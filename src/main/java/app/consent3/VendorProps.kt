package app.consent3

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

/**
 * data for viewing Vendor list
 *
 */
data class VendorProps(
  val checked: Boolean,
  val legitimateInterestChecked: Boolean,
  val vendor: TCFVendor
)
