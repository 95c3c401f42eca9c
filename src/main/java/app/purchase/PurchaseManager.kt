/*
 * Keeps purchase records that await server verification, stores them in a file and sends each one
 * to be verified. Construction loads the stored records on an IO thread. Then, on the main thread,
 * it adds them to the pending list, turns saving on and starts verification. verifyPendingRecords
 * fetches an auth token and sends one verify_purchase request for each pending record that is not
 * already in flight. CallbackFunction then clears the in-flight mark and, on success, removes the
 * record and saves.
 */
package app.purchase

import android.content.Context
import android.util.Log
import app.analytics.RecordLoader
import app.auth.ApiProvider
import app.auth.AuthManager
import com.talvotix.sdk.network.model.JSONRPCPayload
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import sdk.data.TalvotixLog
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.kotlin.subscribeBy

internal class PurchaseManager(
    val appContext: Context,
    val config: ApiProvider,
    val authTokenProvider: AuthManager
) {

    /**
     * Lazy, so the store object is built only when value is first read.
     */
    val recordStore = lazy {
        PurchaseRecordStore(appContext, "purchases", "purchase_records")
    }

    /**
     * Copy-on-write lists let the verify loop iterate pendingRecords while callbacks remove
     * entries, without a ConcurrentModificationException.
     */
    val pendingRecords = CopyOnWriteArrayList<PurchaseRecord>()
    /**
     * Holds records with a verify request in flight. Membership is decided by
     * PurchaseRecord.equals, so an equal copy also counts as in flight.
     */
    val uploadingRecords = CopyOnWriteArrayList<PurchaseRecord>()

    // Saving stays off until the stored records have been loaded.
    val enabled = AtomicBoolean()

    init {
        // The !! makes a null load result fail the Single instead of emitting null.
        val loadRecords = Single.fromCallable { RecordLoader(this, 1).call()!! }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        @Suppress("UNCHECKED_CAST")
        loadRecords.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribeBy(onSuccess = { loaded: Any ->
            val records = loaded as List<PurchaseRecord>
            pendingRecords.addAll(records)
            enabled.set(true)
            verifyPendingRecords()
        })
    }

    fun saveRecords() {
        if (!enabled.get()) {
            return
        }

        // Writes the whole pending list on an IO thread and ignores the result.
        val saveTask = Single.fromCallable(SaveRecordsTask(this)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        saveTask.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING)
    }

    fun verifyPendingRecords() {
        // Returns at once when nothing is pending, so no token is fetched.
        if (pendingRecords.isEmpty()) {
            return
        }

        authTokenProvider.getToken { result ->
            val authorization = result.getOrNull()
            // A failed token fetch only logs, and the records stay pending for the next call.
            if (result.isFailure) {
                val error = result.exceptionOrNull()
                if (TalvotixLog.isEnabled) {
                    if (error != null) {
                        Log.e("[Talvotix]", "Failed to fetch authorization token.", error)
                    } else {
                        Log.e("[Talvotix]", "Failed to fetch authorization token.")
                    }
                }
                return@getToken
            }

            // Inside with, this is the authorization value, which is passed as the request's auth
            // argument and to ErrorCallback.
            with(authorization!!) {
                for (record in pendingRecords) {
                    if (uploadingRecords.contains(record)) {
                        continue
                    }
                    // The record is marked before the request starts, so a second call made before
                    // the response arrives skips it.
                    uploadingRecords.add(record)

                    val payload = JSONRPCPayload(
                        id = "1",
                        method = "verify_purchase",
                        params = record
                    )

                    config
                        .sessionApi
                        .value
                        .verifyPurchase(config.storage.getEnvironment().url, this, payload)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                            SuccessConsumer(CallbackFunction(0, record, this@PurchaseManager)),
                            ErrorConsumer(ErrorCallback(this@PurchaseManager, record, 1, this))
                        )
                }
            }
        }
    }

    /**
     * Saves the list with the new record first, then tries to verify every pending record,
     * including this one.
     */
    fun addRecord(record: PurchaseRecord) {
        pendingRecords.add(record)
        saveRecords()

        verifyPendingRecords()
    }
}
