package shake

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.math.sqrt

/**
 * Runs onShake whenever the device is shaken (acceleration above 2.7 g, at most once a second)
 * until the returned Disposable is disposed. Without an accelerometer nothing is observed.
 */
fun subscribeToShakes(context: Context, onShake: () -> Unit): Disposable {
    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return Disposable.disposed()
    val listener = object : SensorEventListener {
        private var lastShake = 0L

        override fun onSensorChanged(event: SensorEvent) {
            val (x, y, z) = event.values.map { it / SensorManager.GRAVITY_EARTH }
            val now = System.currentTimeMillis()
            if (sqrt(x * x + y * y + z * z) > 2.7f && now - lastShake > 1000L) {
                lastShake = now
                onShake()
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }
    sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI)
    return Disposable.fromAction { sensorManager.unregisterListener(listener) }
}
