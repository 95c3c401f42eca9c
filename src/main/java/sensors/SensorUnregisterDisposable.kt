package sensors

import Be.a_2
import android.hardware.SensorManager

/**
 * Keeps the very listener instance that was registered, since unregistering needs that same
 * instance.
 */
class SensorUnregisterDisposable(
    @JvmField val sensorManager: SensorManager,
    @JvmField val listener: SensorObserverListener,
) : a_2()
