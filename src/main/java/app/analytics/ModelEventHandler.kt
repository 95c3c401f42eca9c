/*
 * Queues one model type's analytics events and sends them as JSON-RPC "store" requests in batches.
 * On creation it loads stored records and configuration in the background. Then, on the main
 * thread, it marks itself started, starts the sync timer and tries a flush. tryFlush gets an auth
 * token and sends a snapshot of the queue once the group size is reached, with at most one request
 * in flight. A success removes the sent events and tries the next batch, token errors refresh or
 * drop the token and retry, and every outcome restarts the timer.
 */
package app.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.Log
import app.auth.ApiProvider
import app.auth.AuthManager
import com.talvotix.sdk.analytics.events.EventModel
import com.talvotix.sdk.model.AnalyticsConfiguration
import com.talvotix.sdk.network.model.ErrorResponse
import com.talvotix.sdk.network.model.JSONRPCPayload
import com.talvotix.sdk.network.model.StoreParams
import com.talvotix.sdk.network.model.expiredTokenError
import com.talvotix.sdk.network.model.revokedTokenError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException
import app.support.JsonUtils2
import sdk.data.TalvotixLog
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

internal class ModelEventHandler<T : EventModel>(
    val modelClass: Class<T>,
    private val context: Context,
    private val apiClient: ApiProvider,
    private val authManager: AuthManager,
    val modelType: EventModelType,
) {
    /**
     * While false, restoreStoredEvents does nothing.
     */
    val restoring = AtomicBoolean(false)
    /**
     * tryFlush returns at once until the initial load finishes, so events added earlier wait in
     * pendingEvents.
     */
    val started = AtomicBoolean(false)
    /**
     * Set just before posting and cleared in both the success and the error handler, so a second
     * request cannot overlap.
     */
    private val sending = AtomicBoolean(false)
    /**
     * toList gives a stable snapshot even while other threads add events.
     */
    val pendingEvents = CopyOnWriteArrayList<T>()
    val eventStore: TypedEventStorage<T> by lazy {
        TypedEventStorage(context, "analytics", modelType.key)
    }
    /**
     * Null when the type has no sync interval.
     */
    var syncTimer: CountDownTimer? = null
    /**
     * Set after the initial load; its values override the per-type defaults for interval and group
     * size.
     */
    private var analyticsConfig: AnalyticsConfiguration? = null

    /**
     * started is set before restartSyncTimer, so the flushes there and after adding the loaded
     * records are not skipped.
     */
    init {
        @Suppress("UNCHECKED_CAST")
        Single.fromCallable { RecordLoader(this, 0).call() as Pair<List<T>, AnalyticsConfiguration?> }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { (records, config) ->
                    started.set(true)
                    analyticsConfig = config
                    restartSyncTimer()
                    pendingEvents.addAll(records)
                    tryFlush(false)
                }
            )
    }

    /**
     * A configured interval wins; otherwise IMPRESSION with no configuration gives 10, which
     * becomes a 10000 ms timer, and types without a default get no timer.
     */
    private fun getSyncInterval(): Int? = analyticsConfig?.syncIntervalInSeconds ?: when (modelType) {
        EventModelType.SESSION_EVENT,
        EventModelType.APPLOVIN_ADS_IMPRESSION,
        EventModelType.IRON_SOURCE_ADS_IMPRESSION -> 60
        EventModelType.IMPRESSION -> 10
        else -> null
    }

    /**
     * Flushes once, then replaces any running timer with a fresh one built from the current
     * interval.
     */
    fun restartSyncTimer() {
        tryFlush(false)
        syncTimer?.cancel()
        syncTimer = null
        getSyncInterval()?.let {
            syncTimer = SyncTimer(
                syncInterval = it * 1000L,
                modelHandler = this@ModelEventHandler as ModelEventHandler<EventModel>
            ).also { timer -> timer.start() }
        }
    }

    /**
     * force comes from the timer or from retries after a token error; without it, a batch waits
     * for the group size.
     */
    fun tryFlush(force: Boolean) {
        if (!started.get()) return
        if (pendingEvents.isNotEmpty()) {
            authManager.getToken { result ->
                if (result.isSuccess) {
                    val token = result.getOrThrow()
                    // Pending and sending are checked again under the lock, since a send may have
                    // started or emptied the queue while the token was fetched.
                    synchronized(this) {
                        if (pendingEvents.isNotEmpty() && !sending.get()) {
                            // A forced flush sends whatever is pending, regardless of the group size
                            val groupSize = if (force) 0 else analyticsConfig?.groupSize
                                ?: when (modelType) {
                                    EventModelType.SESSION_EVENT,
                                    EventModelType.APPLOVIN_ADS_IMPRESSION,
                                    EventModelType.IRON_SOURCE_ADS_IMPRESSION,
                                    EventModelType.IMPRESSION -> 10
                                    else -> 1
                                }
                            // For IMPRESSION with no configuration and 7 pending, 7 < 10 sends
                            // nothing, while a forced flush sends all 7. With 25 pending, all 25
                            // go in one request.
                            if (groupSize == 0 ||
                                pendingEvents.size >= groupSize) {
                                sending.set(true)
                                // Only this snapshot is removed on success, so events added during
                                // the request stay queued.
                                postEvents2(token = token, events = pendingEvents.toList(), force = force)
                            }
                        }
                    }
                } else {
                    // Without a token nothing is sent, and the events stay pending for the next
                    // attempt.
                    val error = result.exceptionOrNull()
                    if (TalvotixLog.isLoggingEnabled) {
                        if (error != null) Log.e("[Talvotix]", "Failed to fetch authorization token.", error)
                        else Log.e("[Talvotix]", "Failed to fetch authorization token.")
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun postEvents2(token: String, events: List<T>, force: Boolean) {
        val request = JSONRPCPayload("1", "store", StoreParams(modelType.key, events))
        // The environment URL is read on every send.
        apiClient.sessionApi.value.store(apiClient.storage.getEnvironment().url, token, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (TalvotixLog.isLoggingEnabled) {
                        Log.d("[Talvotix]", "postEvents() : Succeded modelType=${modelType} count=${events.size}")
                    }
                    // Cleared before the follow-up tryFlush so that the next batch can start.
                    sending.set(false)
                    // If success is false, the events stay pending and are retried on a later
                    // flush.
                    if (it.success) {
                        pendingEvents.removeAll(events)
                        restoreStoredEvents()
                        // Try flushing next batch
                        tryFlush(false)
                    }
                    // Restarting pushes the next forced flush a full interval past this response.
                    syncTimer?.let { timer ->
                        timer.cancel()
                        timer.start()
                    }
                },
                {
                    if (TalvotixLog.isLoggingEnabled) {
                        Log.d("[Talvotix]", "postEvents() : Failed modelType=${modelType} count=${events.size}")
                    }
                    sending.set(false)

                    when (it) {
                        is HttpException -> {
                            // The error body is read once, both for parsing and for the log.
                            val body = it.response()?.errorBody()?.string()
                            val errorResponse: ErrorResponse? = body?.let {
                                JsonUtils2.fromJson(it, ErrorResponse::class.java)
                            }
                            // Token problems are resolved by refreshing or dropping the token and retrying
                            if (errorResponse?.expiredTokenError == true) {
                                // The stale token is reported, and the flush repeats with the same
                                // force, fetching a token again.
                                authManager.updateTokenStale(token)
                                tryFlush(force)
                            } else if (errorResponse?.revokedTokenError == true) {
                                authManager.invalidateToken(token)
                                tryFlush(force)
                            } else {
                                // Other HTTP errors are only logged, with the body and the full
                                // request; the events stay pending.
                                val errorLog = "Failed to store events. Error: $body. Request payload: ${JsonUtils2.toJson(request)}"
                                if (TalvotixLog.isLoggingEnabled) Log.e("[Talvotix]", errorLog)
                            }
                        }
                        else -> {
                            // Failures that are not HTTP errors are only logged, and the events
                            // stay queued.
                            if (TalvotixLog.isLoggingEnabled) Log.e("[Talvotix]", "Failed to track events.", it)
                        }
                    }
                    syncTimer?.let { timer ->
                        timer.cancel()
                        timer.start()
                    }
                }
            )
    }

    /** Writes the pending events to this type's store, off the main thread. */
    fun saveEvents() {
        // Unlike restoreStoredEvents, it ignores the restoring flag and observes on no thread.
        Single.fromCallable(CacheFlushTask(this)).subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Called after events are added or removed, so the store tracks the queue only while restoring
     * is set.
     */
    fun restoreStoredEvents() {
        if (!restoring.get()) return
        Single.fromCallable(CacheFlushTask(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

}
