/*
 * Single source that looks up the device's advertising id info, using the delegate as a `Context`.
 */
package app.wrappers

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

class AdvertisingIdRequest(delegate: Any) : SingleOnSubscribe<AdvertisingIdClient.Info> {
    private val delegate: Any

    override fun subscribe(emitter: SingleEmitter<AdvertisingIdClient.Info>) {
        // The delegate is typed `Any`, so the cast is unchecked until runtime.
        val context = delegate as Context
        try {
            // This is a blocking call, so the Single should be subscribed off the main thread.
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            emitter.onSuccess(info)
        } catch (e: Exception) {
            // Any exception from the lookup is passed to the subscriber as an error rather than
            // thrown.
            emitter.onError(e)
        }
    }

    init {
        this.delegate = delegate
    }
}
