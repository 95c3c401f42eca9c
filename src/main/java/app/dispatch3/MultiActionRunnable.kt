/*
 * Defers one two-argument call chosen by op. Most ops cast both objects and forward them to a
 * single method. Op 3 records an app-install activity for the given app id at most once, keeping
 * the time of the first success in shared preferences. The secondary constructor builds an op 2
 * task with the String stored first.
 */
package app.dispatch3

import android.content.Context
import app.link.AppEventsParams
import app.sdk.FeatureItem
import app.sdk.SdkCore
import app.util.AnimatorUtils
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.google.android.gms.ads.AdValue
import com.inmobi.media.E0_2
import com.inmobi.media.N4_2
import com.inmobi.media.V1_2
import com.inmobi.media.ya_2
import com.ironsource.dl
import com.unity3d.mediation.LevelPlayAdInfo
import org.json.JSONException

/** Runs one deferred call on [first] and [second], selected by [op]. */
class MultiActionRunnable(
    val op: Int,
    val first: Any,
    val second: Any,
) : Runnable {
    /**
     * Argument order is swapped: the String becomes first and the ya_2 second, matching how op 2
     * reads them.
     */
    constructor(target: ya_2, arg: String) : this(2, arg, target)

    override fun run() {
        val arg2 = second
        val arg1 = first
        when (op) {
            0 -> E0_2.c(arg1 as E0_2, arg2 as ya_2)
            1 -> com.inmobi.media.h2_2.a(arg1 as V1_2, arg2 as N4_2)
            2 -> ya_2.a(arg2 as ya_2, arg1 as String)
            3 -> {
                val context = arg1 as Context
                val appId = arg2 as String
                val sdk = SdkCore.instance
                // When the SDK reports itself disabled, op 3 does nothing at all.
                if (!AnimatorUtils.isDisabled(sdk)) {
                    try {
                        try {
                            val attributionIdentifiers = com.facebook.internal.a_2.a_3.a(context)
                            val preferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", Context.MODE_PRIVATE)
                            val pingKey = "ping$appId"
                            // A stored value of 0, which is also the default when the key is
                            // missing, means no install has been recorded for this app id.
                            val lastPing = preferences.getLong(pingKey, 0L)
                            val publishParams = try {
                                AppEventsParams.build(
                                    AppEventsParams.ActivityType.MOBILE_INSTALL_EVENT,
                                    attributionIdentifiers,
                                    com.facebook.appevents.k_2.a_2.a(context),
                                    SdkCore.isEventUsageLimited(context),
                                    context
                                )
                            } catch (e: JSONException) {
                                // This wrapper is caught by the catch of Exception below, so a
                                // JSON failure ends the task silently.
                                throw FacebookException("An error occurred while publishing install.", e)
                            }
                            // For an app id of 123, the path is 123/activities.
                            val publishPath = String.format("%s/activities", appId)
                            val postRequest = GraphRequest.c.h(null, publishPath, publishParams, null)
                            // The install is only sent once, and only recorded when it succeeded.
                            if (lastPing == 0L && postRequest.c().error == null) {
                                // The stored current time is nonzero, so later runs for the same
                                // app id skip the request.
                                preferences.edit().putLong(pingKey, System.currentTimeMillis()).apply()
                                com.facebook.internal.y_2.c.b(FeatureItem.APP_EVENTS, SdkCore.TAG, "MOBILE_APP_INSTALL has been logged")
                            }
                        } catch (requestException: Exception) {
                            // A failed install ping is ignored.
                        }
                    } catch (throwable: Throwable) {
                        // Exceptions are already caught inside, so only Throwables that are not
                        // Exceptions, such as Errors, reach this handler.
                        AnimatorUtils.handleThrowable(sdk, throwable)
                    }
                }
            }
            4 -> com.applovin.impl.sdk.j_2.b(arg1 as com.applovin.impl.sdk.j_2, arg2 as String)
            5 -> dl.u(arg1 as dl, arg2 as LevelPlayAdInfo)
            else -> io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.a_2.c.a(
                arg1 as io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.a_2.c,
                arg2 as AdValue
            )
        }
    }
}
