/*
 * Clock2 implementation returning the JVM's wall-clock time in milliseconds since the Unix epoch.
 */
package app.time

import time.clock.Clock2

class SystemClock2 : Clock2 {
    override fun getCurrentTimeMillis(): Long {
        return System.currentTimeMillis()
    }
}
