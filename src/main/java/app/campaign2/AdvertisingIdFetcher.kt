/*
 * Reads the device advertising info on the io scheduler and handles the result on the main thread.
 * When the usable id differs from the one saved under "ads_id", it stores the new id and has the
 * auth manager reset and then fetch its token. Failures go to AdsFetchErrorLogger.
 */
package app.campaign2

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import app.auth.AuthManager
import app.wrappers.AdvertisingIdRequest
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.talvotix.sdk.core.GeneralStorage
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import sdk.data.TalvotixLog

class AdvertisingIdFetcher(
    val context: Context, val storage: GeneralStorage, val adsRefresher: AuthManager
) {

    @SuppressLint("CheckResult")
    fun fetchAdvertisingInfo() {
        if (TalvotixLog.enabled) {
            Log.d("[Talvotix]", "Fetch Advertising Info")
        }
        val request = AdvertisingIdRequest(context)
        // The subscription is not kept, so a running fetch cannot be disposed, and a second call
        // starts a second, independent fetch.
        val single = Single.create(request).subscribeOn(Schedulers.io())
        single.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val info = result as AdvertisingIdClient.Info
                // Limited ad tracking counts as a null id. A stored "abc" therefore turns into
                // null and the token is refreshed, but a stored null stays as it is and nothing
                // happens.
                val id = if (info.isLimitAdTrackingEnabled) null else info.id
                val message = "Handle ads result: $info"
                if (TalvotixLog.enabled) {
                    Log.d("[Talvotix]", message)
                }
                // A changed advertising id invalidates the current token
                if (storage.prefs.getString("ads_id", null) != id) {
                    val editor = storage.prefs.edit()
                    editor.putString("ads_id", id)
                    editor.apply()
                    adsRefresher.resetToken()
                    adsRefresher.fetchToken()
                }
            }, { AdsFetchErrorLogger(it) })
    }
}
