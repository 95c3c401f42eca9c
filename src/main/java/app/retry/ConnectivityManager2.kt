package app.retry

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import io.reactivex.rxjava3.core.Observable

/**
 * Holds the context and reports whether a network is connected.
 */
class ConnectivityManager2(val context: Context) {

    /** Emits the current state at once, then each change (true while connected), until disposed. */
    fun observeConnectionState(): Observable<Boolean> = Observable.create<Boolean> { emitter ->
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = emitter.onNext(true)
            override fun onLost(network: Network) = emitter.onNext(manager.activeNetwork != null)
        }
        emitter.onNext(manager.activeNetwork != null)
        manager.registerDefaultNetworkCallback(callback)
        emitter.setCancellable { manager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
