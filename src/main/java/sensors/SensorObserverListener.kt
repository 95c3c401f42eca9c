/*
 * Forwards each sensor reading to an Rx emitter and ignores accuracy changes.
 */
package sensors

import io.reactivex.rxjava3.core.ObservableEmitter
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class SensorObserverListener(observer: ObservableEmitter<SensorEvent>) : SensorEventListener {

    @JvmField
    val observer: ObservableEmitter<SensorEvent> = observer

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    override fun onSensorChanged(event: SensorEvent) {
        val sensorObserver = observer as ObservableEmitter<*>
        // Drops readings that arrive after disposal but before the listener is unregistered.
        if (sensorObserver.isDisposed) return
        observer.onNext(event)
    }
}
