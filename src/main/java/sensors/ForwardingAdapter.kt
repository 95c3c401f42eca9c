/*
 * Packs several unrelated callback interfaces into one class around a single untyped target. Each
 * override casts target to the type its callback needs and delegates the work to it. Which
 * callbacks can work depends on the type target was built with, and any other callback throws
 * ClassCastException.
 */
package sensors

import android.os.Bundle
import android.app.Application
import android.util.Log
import app.functions.SafeSingleObserver
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.my.tracker.obfuscated.f0_2
import com.my.tracker.obfuscated.o0_2
import io.bidmachine.Executable
import io.bidmachine.ads.networks.gam_dynamic.InternalAd
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.utils.lazy.LazyValue
import logging.Logger2
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.db.OnDatabaseResetListener
import java.io.IOException

// Forwards each of the implemented callbacks to the wrapped target.
class ForwardingAdapter(@JvmField val target: Any?) :
    io.reactivex.rxjava3.functions.Function<Any?, Any?>,
    Executable<Any?>,
    OnFailureListener,
    OnDatabaseResetListener,
    Continuation<Bundle, String>,
    LazyValue<Any?>,
    f0_2.c {

    override fun apply(value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (target as (Any?) -> Any?).invoke(value) as XEvent
    }

    override fun execute(value: Any?) {
        (target as Device.Builder).setHeadset(value as Boolean)
    }

    override fun onFailure(e: Exception) {
        val observer = target as SafeSingleObserver
        // Logs the failure first, then passes it on to the observer.
        Logger2.error(e, "Failed to received review flow")
        observer.onError(e)
    }

    override fun onDatabaseReset() {
        HyBid.c(target as Application)
    }

    /**
     * Reads the registration result from the task's Bundle. getResult rethrows an IOException from
     * the task, and a null bundle becomes SERVICE_NOT_AVAILABLE. registration_id is preferred,
     * with unregistered used as a fallback. If both are absent, an error of "RST" throws
     * INSTANCE_ID_RESET and any other error text becomes the exception message: {error:"X"} throws
     * IOException("X"). With no error at all, it logs a warning and throws SERVICE_NOT_AVAILABLE.
     */
    override fun then(task: Task<Bundle>): String {
        val result = task.getResult(IOException::class.java) ?: throw IOException("SERVICE_NOT_AVAILABLE")
        var string = result.getString("registration_id")
        if (string == null) {
            string = result.getString("unregistered")
            if (string == null) {
                val error = result.getString("error")
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return string
    }

    override fun get(): Any? {
        return InternalAd.c(target as InternalAd)
    }

    override fun a(events: List<*>) {
        (target as o0_2).b(events)
    }
}
