/*
 * Holds a mutex, a synchronized list of pending event strings and a synchronized set of tracked
 * impression event strings; both collections accept nulls.
 */
package com.draratix.android.sdk.tracking

import java.util.Collections
import kotlinx.coroutines.sync.Mutex

class EventTrackingStore : EventTracker {

    private val mutex = Mutex()

    private val pendingEvents = Collections.synchronizedList(mutableListOf<String?>())

    private val trackedImpressionEvents = Collections.synchronizedSet(mutableSetOf<String?>())
}
