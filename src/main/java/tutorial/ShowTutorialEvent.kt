/*
 * Carries which tutorial type the UI should show.
 */
package tutorial

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class ShowTutorialEvent(val type: TutorialType)
