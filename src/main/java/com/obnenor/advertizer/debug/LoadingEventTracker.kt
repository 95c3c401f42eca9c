package com.obnenor.advertizer.debug

import subjects.ContextSubject

class LoadingEventTracker {
    /** The subject to subscribe and receive all loading events. */
    val eventSubject = ContextSubject<LoadingEvent>()

    /** True if tracker was already started. */
    private var isLoading = false

    /** Events counter (at load start). */
    private var loadCounter: Int = 0

    /** User description of why ads loading was started. */
    private var requestSource: RequestSource? = null

    /** User event name of why ads loading was started. */

    private var sourceEvent: String? = null

    /** Timestamp of the current loading process start (millis). */
    private var startTime: Long = 0

    /**
     * Also clears the loading flag, so the next trackStart is accepted.
     */
    fun release() {
        loadCounter = 0
        isLoading = false
    }

    /**
     * Only the counter is cleared, so a load still in progress later reports count 0.
     */
    fun reset() {
        loadCounter = 0
    }

    /**
     * Source and event from the last start are kept and reported until the next accepted start
     * replaces them.
     */
    fun trackComplete() {
        isLoading = false
        eventSubject.onNext(
            LoadingEvent(
                timeMillis = System.currentTimeMillis() - startTime,
                count = loadCounter,
                event = sourceEvent,
                requestSource = requestSource,
                isSuccess = true
            )
        )
    }

    fun trackError(message: String) {
        isLoading = false
        eventSubject.onNext(
            LoadingEvent(
                timeMillis = System.currentTimeMillis() - startTime,
                count = loadCounter,
                event = sourceEvent,
                requestSource = requestSource,
                isSuccess = false,
                errorMessage = message
            )
        )
    }

    fun trackStart(source: RequestSource, sourceEvent: String? = null) {
        // A start while a load is running is ignored, so count, start time and source stay those
        // of the first call.
        if (isLoading) return
        isLoading = true
        // Counts accepted starts only; the first load after a reset or release reports count 1.
        loadCounter++
        startTime = System.currentTimeMillis()
        requestSource = source
        this.sourceEvent = sourceEvent
    }
}
