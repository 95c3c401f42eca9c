/*
 * Implements three unrelated callbacks over two untyped fields, first and second. Each override
 * casts the fields to the types it needs. The subscribe path builds an Rx stream of sensor events.
 * It checks it is on the main thread, then registers a SensorObserverListener at game rate. Last,
 * it attaches a SensorUnregisterDisposable, so disposing the stream unregisters the listener. The
 * other two overrides only delegate to static helpers.
 */
package sensors

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.os.Looper
import androidx.media3.common.Metadata
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import com.yandex.mobile.ads.impl.r5_2
import com.yandex.mobile.ads.impl.u5_2
import com.yandex.mobile.ads.impl.ym0

class SensorListenerSubscriber(@JvmField val first: Any?, @JvmField val second: Any?) :
    ObservableOnSubscribe<SensorEvent>, ListenerSet.Event<AnalyticsListener>, r5_2.a_2 {

    override fun a() {
        u5_2.d(first as u5_2, second as ym0)
    }

    override fun invoke(listener: AnalyticsListener) {
        DefaultAnalyticsCollector.e0(first as AnalyticsListener.EventTime, second as Metadata, listener)
    }

    override fun subscribe(observer: ObservableEmitter<SensorEvent>) {
        val sensorManager = first as SensorManager
        val sensor = second as Sensor

        // Throws IllegalStateException off the main thread, before any listener is registered.
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "Expected to be called on the main thread but was ${Thread.currentThread().name}"
        }

        val sensorObserver = observer

        val listener = SensorObserverListener(sensorObserver)

        sensorManager.registerListener(
            listener,
            sensor,
            SensorManager.SENSOR_DELAY_GAME,
        )

        // Ties unregistering to the emitter, so disposing the subscription stops sensor callbacks.
        sensorObserver.setDisposable(SensorUnregisterDisposable(sensorManager, listener))
    }
}
