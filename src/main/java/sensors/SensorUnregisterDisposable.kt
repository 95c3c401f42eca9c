/*
 * Unregisters the sensor listener on disposal; MainThreadDisposable runs onDispose on the main
 * thread, at most once.
 */
package sensors

import io.reactivex.rxjava3.android.MainThreadDisposable
import android.hardware.SensorManager

class SensorUnregisterDisposable(
    @JvmField val sensorManager: SensorManager,
    @JvmField val listener: SensorObserverListener,
) : MainThreadDisposable() {
    override fun onDispose() = sensorManager.unregisterListener(listener)
}
