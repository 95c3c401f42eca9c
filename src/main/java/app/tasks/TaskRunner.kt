/*
 * A Runnable that performs one fixed action, picked by mode, on arg; arg must have the type that
 * mode casts it to. Mode 0 dispatches pending changes. Modes 1, 3 to 8 and every other value pass
 * arg to a static library method. Mode 2 posts an app indexing session request with device details
 * and stores in static fields of c whether indexing is enabled.
 */
package app.tasks

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.facebook.GraphRequest
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.uj
import com.unity3d.ironsourceads.InitListener
import app.link.g_2
import io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import java.util.Locale
import java.util.concurrent.CountDownLatch
import net.pubnative.lite.sdk.mraid.MRAIDView
import org.json.JSONArray
import W3.n_2
import W3.u_2
import Z3.c
import com.facebook.internal.a_2 as AttributionIdentifiers

class TaskRunner(
    val arg: Any,
    val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val dispatcher = (arg as PendingChangeDispatcher.DispatchTask).dispatcher
                // Dispatch happens only when there is a target and bit 0 or 1 of pendingFlags is
                // set. Flags of 4 give 4 and 3 = 0, so they are skipped; flags of 6 give 2, so
                // they dispatch.
                if (dispatcher.target != null && (dispatcher.pendingFlags and 3) != 0) {
                    dispatcher.dispatch()
                }
            }
            1 -> com.chartboost.sdk.impl.c.a(arg as com.chartboost.sdk.impl.c)
            2 -> requestAppIndexingSession(arg as String)
            3 -> ActivityCompat.a(arg as Activity)
            4 -> com.applovin.impl.sdk.network.b_2.d(arg as com.applovin.impl.sdk.network.b_2)
            5 -> IronSourceThreadManager.c(arg as CountDownLatch)
            6 -> uj.b(arg as InitListener)
            7 -> io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.b_2.a(
                arg as io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.b_2
            )
            8 -> SphericalGLSurfaceView.a(arg as SphericalGLSurfaceView)
            else -> MRAIDView.i(arg as MRAIDView)
        }
    }

    companion object {
        private fun requestAppIndexingSession(appId: String) {
            // The body runs only when this check on c's class returns false. Any Throwable raised
            // inside is passed to o4.a_2.a with that class instead of being thrown.
            if (!o4.a_2.b(c::class.java)) {
                try {
                    val bundle = Bundle()
                    val androidAdvertiserId = AttributionIdentifiers.a_3.a(n_2.a())
                    // extinfo is a JSON array of five strings in a fixed order: the model, the
                    // advertiser id or an empty string, a constant "0", "1" or "0" from g_2.c(),
                    // and language_country such as en_US.
                    val arr = JSONArray()
                    arr.put(Build.MODEL ?: "")
                    if (androidAdvertiserId?.a() != null) {
                        arr.put(androidAdvertiserId.a())
                    } else {
                        arr.put("")
                    }
                    arr.put("0")
                    arr.put(if (g_2.c()) "1" else "0")
                    var locale: Locale? = null
                    // Reading the configuration locale may throw or give null; in either case
                    // Locale.getDefault() is used.
                    try {
                        locale = n_2.a().resources.configuration.locale
                    } catch (e: Exception) {
                    }
                    if (locale == null) {
                        locale = Locale.getDefault()
                    }
                    arr.put(locale!!.language + "_" + locale.country)
                    val extinfo = arr.toString()
                    bundle.putString("device_session_id", c.a())
                    bundle.putString("extinfo", extinfo)
                    val requestForCustomAudienceThirdPartyId =
                        GraphRequest(
                            null,
                            String.format(Locale.US, "%s/app_indexing_session", appId),
                            bundle,
                            u_2.POST,
                            null
                        )
                    val firstResponseWrapper =
                        requestForCustomAudienceThirdPartyId.c()
                    val response = firstResponseWrapper.b
                    val appIndexingEnabledAtomicBoolean = c.g
                    // A null response and a missing is_app_indexing_enabled key both store false.
                    appIndexingEnabledAtomicBoolean.set(
                        (response != null && response.optBoolean(
                            "is_app_indexing_enabled",
                            false
                        ))
                    )
                    // When indexing is disabled, c.e is cleared; when it is enabled, c() is called
                    // on c.d if c.d is set.
                    if (!appIndexingEnabledAtomicBoolean.get()) {
                        c.e = null
                    } else {
                        c.d?.c()
                    }
                    // This line is reached only when nothing above threw, so an exception leaves
                    // c.h unchanged.
                    c.h = false
                } catch (e: Throwable) {
                    o4.a_2.a(c::class.java, e)
                }
            }
        }
    }
}
