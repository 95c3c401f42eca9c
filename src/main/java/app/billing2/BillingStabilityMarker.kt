/*
 * An empty class; BillingProvider returns a new one for kind 0.
 */
package app.billing2

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class BillingStabilityMarker
