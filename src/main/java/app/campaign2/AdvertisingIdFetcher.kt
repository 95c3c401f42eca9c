package app.campaign2

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import app.auth.AuthManager
import app.wrappers.AdvertisingIdRequest
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.talvotix.sdk.core.GeneralStorage
import sdk.data.TalvotixLog

class AdvertisingIdFetcher(
    val context: Context, val storage: GeneralStorage, val adsRefresher: AuthManager
) {

    /**
     * CheckResult is suppressed because the returned subscription is not kept.
     */
    @SuppressLint("CheckResult")
    fun fetchAdvertisingInfo() {
        if (TalvotixLog.enabled) {
            Log.d("[Talvotix]", "Fetch Advertising Info")
        }
        val request = AdvertisingIdRequest(context)
        val single = Pe.a_2(request).i(af.a_2.c)
        Pe.k_2(single, Ce.a_2.a())
            .g({ result ->
                val info = result as AdvertisingIdClient.Info
                // With limited ad tracking the id is treated as null, so opting out also counts as
                // a change.
                val id = if (info.isLimitAdTrackingEnabled) null else info.id
                val message = "Handle ads result: $info"
                if (TalvotixLog.enabled) {
                    Log.d("[Talvotix]", message)
                }
                // A changed advertising id invalidates the current token
                if (storage.b.getString("ads_id", null) != id) {
                    // Storing the new id before the token calls means a repeated identical result
                    // resets nothing.
                    val editor = storage.b.edit()
                    editor.putString("ads_id", id)
                    editor.apply()
                    adsRefresher.resetToken()
                    adsRefresher.fetchToken()
                }
            }, MenuActionConsumer(AdsFetchErrorLogger as (Any?) -> Any?, 0))
    }
}
