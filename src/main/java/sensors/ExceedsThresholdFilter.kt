/*
 * Passes an event only when its x magnitude is strictly above 13: -13.5 passes, but 13 does not.
 */
package sensors

import kotlin.math.abs

val ExceedsThresholdFilter: (XEvent) -> Boolean = { e ->
    abs(e.x) > 13f
}
