package app.consent3

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose

/**
 * data for viewing Purpose list
 *
 */
data class PurposeProps(
  val checked: Boolean,
  val legitimateInterestChecked: Boolean,
  val purpose: TCFPurpose
)
