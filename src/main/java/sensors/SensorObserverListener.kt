package sensors

import Ae.r_2
import Oe.B_2
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class SensorObserverListener(observer: B_2.a_2<SensorEvent>) : SensorEventListener {

    @JvmField
    val observer: r_2<SensorEvent> = observer

    /**
     * Accuracy changes are ignored; only readings are forwarded.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    override fun onSensorChanged(event: SensorEvent) {
        val sensorObserver = observer as B_2.a_2<*>
        // Readings can still arrive after disposal, so they are dropped here.
        if (sensorObserver.isDisposed) return
        observer.onNext(event)
    }
}
