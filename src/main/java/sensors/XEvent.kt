/*
 * One sensor sample: its timestamp and a single x-axis reading.
 */
package sensors

data class XEvent(val timestamp: Long, val x: Float)
