/*
 * Pairs a TCF stack with its checked state; toString labels it StackProps.
 */
package app.consent3

import com.usercentrics.sdk.services.tcf.interfaces.TCFStack

/**
 * data for viewing Stack list
 *
 */
data class StackConsent(
  val checked: Boolean,
  val stack: TCFStack
) {
  override fun toString(): String = "StackProps(checked=$checked, stack=$stack)"
}
