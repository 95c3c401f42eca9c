/*
 * Calls every listener for each deeplink and returns true when any of them does or when none is
 * registered; for example, false and true give true.
 */
package app.analytics2

import android.net.Uri
import com.adjust.sdk.OnDeeplinkResponseListener
import java.util.LinkedList

class DeeplinkListenerFanOut : OnDeeplinkResponseListener {
    val listeners = LinkedList<OnDeeplinkResponseListener>()
    override fun launchReceivedDeeplink(uri: Uri?): Boolean {
        return listeners.fold(false) { result, it ->
            it.launchReceivedDeeplink(uri).or(result)
        } || listeners.isEmpty()
    }
}
