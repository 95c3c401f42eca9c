package app.consent3

import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature

/**
 * data for viewing Special Feature list
 *
 */
data class SpecialFeatureProps(
  val checked: Boolean,
  val specialFeature: TCFSpecialFeature
)
