/*
 * Supplies the current time in milliseconds through a replaceable interface.
 */
package time.clock

interface Clock2 {
    fun getCurrentTimeMillis(): Long
}
