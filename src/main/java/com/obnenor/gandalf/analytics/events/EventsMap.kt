/*
 * Buffers analytics events keyed by a model string in seven concurrent maps, one per event type,
 * each mapping a key to a copy-on-write list. The append overloads pick the map from the event's
 * static type. eventsByModel returns a copy of one key's list. remove deletes matching events
 * under a key from every map and drops keys whose lists become empty, so hasEvents and
 * getEventModels reflect only pending keys.
 */
package com.obnenor.gandalf.analytics.events

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Creates a fresh list for a new key, adds the event, and stores the list back under the key.
 */
internal fun <T>ConcurrentHashMap<String, CopyOnWriteArrayList<T>>.appendEvent(key: String, event: T) {
    val events = this[key]?:CopyOnWriteArrayList()
    events.add(event)
    this[key] = events
}

/**
 * A missing key falls back to an empty list and returns early without touching the map. removeAll
 * matches by equals, so for a list [a, b, a] and items [a], the list becomes [b]. A list that
 * becomes empty has its key removed.
 */
internal fun <T>ConcurrentHashMap<String, CopyOnWriteArrayList<T>>.removeEvents(key: String, items: List<*>) {
    val list = this[key]?:CopyOnWriteArrayList()
    if (list.isEmpty()) return
    list.removeAll(items)
    if (list.isEmpty()) {
        this.remove(key)
    } else {
        this[key] = list
    }
}

/**
 * The serialized names define the persisted JSON shape. The property purchaseEvents is stored
 * under "inAppEvents".
 */
@Keep
internal class EventsMap(
        @SerializedName("simpleEvents")
        val simpleEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<SimpleAnalyticsEvent>> = ConcurrentHashMap(),

        @SerializedName("invalidElementEvents")
        val invalidElementEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<InvalidNativeElementEvent>> = ConcurrentHashMap(),

        @SerializedName("campaignImpressions")
        val campaignImpressions: ConcurrentHashMap<String, CopyOnWriteArrayList<CampaignImpressionEvent>> = ConcurrentHashMap(),

        @SerializedName("adsImpressions")
        val adsImpressions: ConcurrentHashMap<String, CopyOnWriteArrayList<AdsImpressionEvent>> = ConcurrentHashMap(),

        @SerializedName("failImpressions")
        val failImpressions: ConcurrentHashMap<String, CopyOnWriteArrayList<ImpressionFailEvent>> = ConcurrentHashMap(),

        @SerializedName("inAppEvents")
        val purchaseEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<ProductPurchaseEvent>> = ConcurrentHashMap(),

        @SerializedName("sessionEvents")
        val sessionEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<CustomSessionEvent>> = ConcurrentHashMap()

) {

    /**
     * The maps are checked in a fixed order. If a key exists in several maps, only the first match
     * is returned. The result is an ArrayList copy, so later appends don't change it. Null means
     * no map holds the key.
     */
    fun eventsByModel(model: String): List<Any>? {

        if (simpleEvents.containsKey(model)) {
            return simpleEvents[model]?.let {
                ArrayList(it)
            }
        }
        if (invalidElementEvents.containsKey(model)) {
            return invalidElementEvents[model]?.let {
                ArrayList(it)
            }
        }

        if (campaignImpressions.containsKey(model)) {
            return campaignImpressions[model]?.let {
                ArrayList(it)
            }
        }

        if (adsImpressions.containsKey(model)) {
            return adsImpressions[model]?.let {
                ArrayList(it)
            }
        }

        if (failImpressions.containsKey(model)) {
            return failImpressions[model]?.let {
                ArrayList(it)
            }
        }

        if (purchaseEvents.containsKey(model)) {
            return purchaseEvents[model]?.let {
                ArrayList(it)
            }
        }

        if (sessionEvents.containsKey(model)) {
            return sessionEvents[model]?.let {
                ArrayList(it)
            }
        }

        return null
    }

    /**
     * This is the union of all seven key sets, so a key present in several maps appears once.
     */
    fun getEventModels(): Set<String> {
        return simpleEvents.keys +
                invalidElementEvents.keys +
                campaignImpressions.keys +
                adsImpressions.keys +
                failImpressions.keys +
                purchaseEvents.keys +
                sessionEvents.keys
    }

    /**
     * This checks for keys, not list contents. It stays accurate because removeEvents drops keys
     * whose lists are emptied.
     */
    val hasEvents: Boolean
        get() {
            return simpleEvents.isNotEmpty() ||
                    invalidElementEvents.isNotEmpty() ||
                    campaignImpressions.isNotEmpty() ||
                    adsImpressions.isNotEmpty() ||
                    failImpressions.isNotEmpty() ||
                    purchaseEvents.isNotEmpty() ||
                    sessionEvents.isNotEmpty()
        }

    /**
     * Every map is tried because only the key is known. Event types differ across maps, so
     * equals-based removal drops only same-typed events from each map.
     */
    fun remove(key: String, events: List<Any>) {
        simpleEvents.removeEvents(key, events)
        invalidElementEvents.removeEvents(key, events)
        campaignImpressions.removeEvents(key, events)
        adsImpressions.removeEvents(key, events)
        failImpressions.removeEvents(key, events)
        purchaseEvents.removeEvents(key, events)
        sessionEvents.removeEvents(key, events)
    }

    /**
     * The overload is resolved at compile time from the argument's declared type.
     */
    fun append(key: String, event: SimpleAnalyticsEvent) {
        simpleEvents.appendEvent(key, event)
    }

    fun append(key: String, event: InvalidNativeElementEvent) {
        invalidElementEvents.appendEvent(key, event)
    }

    fun append(key: String, event: CampaignImpressionEvent) {
        campaignImpressions.appendEvent(key, event)
    }

    fun append(key: String, event: AdsImpressionEvent) {
        adsImpressions.appendEvent(key, event)
    }

    fun append(key: String, event: ImpressionFailEvent) {
        failImpressions.appendEvent(key, event)
    }

    fun append(key: String, event: ProductPurchaseEvent) {
        purchaseEvents.appendEvent(key, event)
    }

    fun append(key: String, event: CustomSessionEvent) {
        sessionEvents.appendEvent(key, event)
    }
}
