/*
 * Keeps the event's timestamp and its first axis reading, values[0].
 */
package sensors

import android.hardware.SensorEvent

val SensorEventToXEvent: (SensorEvent) -> XEvent = { e ->
    XEvent(e.timestamp, e.values[0])
}
