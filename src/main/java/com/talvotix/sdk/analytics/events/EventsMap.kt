/*
 * Keeps analytics events grouped by event type, one field per type, each mapping a string key to
 * the events recorded under it. The concurrent maps and copy-on-write lists let threads add and
 * read events without outside locking. Gson reads and writes the whole object under the JSON names
 * in the annotations. eventsByModel looks a key up across the twelve maps in a fixed order and
 * returns a copy of the first list found.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import com.google.gson.annotations.SerializedName

/**
 * Gson uses the annotated names, so purchaseEvents is written as inAppEvents and
 * firebaseMappingEvents as firebaseEvents, and changing a name changes the JSON format. Keep stops
 * code shrinking from removing or renaming the class.
 */
@Keep
class EventsMap(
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
    val sessionEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<CustomSessionEvent>> = ConcurrentHashMap(),
    @SerializedName("startEndSessionEvents")
    val startEndSessionEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<StartEndSessionEvent>> = ConcurrentHashMap(),
    @SerializedName("trackInstallEvents")
    val trackInstallEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<TrackInstallEvent>> = ConcurrentHashMap(),
    @SerializedName("transactionEvents")
    val transactionEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<TransactionEvent>> = ConcurrentHashMap(),
    @SerializedName("firebaseEvents")
    val firebaseMappingEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<FirebaseMappingEvent>> = ConcurrentHashMap(),
    @SerializedName("mailingStatusEvents")
    val mailingStatusEvents: ConcurrentHashMap<String, CopyOnWriteArrayList<MailingStatusMappingEvent>> = ConcurrentHashMap(),
) {

    // The maps are checked in declaration order and the first one holding the key wins, so if the
    // key a exists in both sessionEvents and transactionEvents, only the session list is returned.
    fun eventsByModel(model: String): List<EventModel>?{
        if(simpleEvents.containsKey(model)){
            // A new ArrayList copies the current elements, so later additions to the stored list
            // do not change what the caller holds. If the key is removed after containsKey, null
            // is returned and the remaining maps are not checked.
            return simpleEvents[model]?.let { ArrayList(it) } ?: null
        }
        else if(invalidElementEvents.containsKey(model)){
            return invalidElementEvents[model]?.let { ArrayList(it) } ?: null
        }
        else if(campaignImpressions.containsKey(model)){
            return campaignImpressions[model]?.let { ArrayList(it) } ?: null
        }
        else if(adsImpressions.containsKey(model)){
            return adsImpressions[model]?.let { ArrayList(it) } ?: null
        }
        else if(failImpressions.containsKey(model)){
            return failImpressions[model]?.let { ArrayList(it) } ?: null
        }
        else if(purchaseEvents.containsKey(model)){
            return purchaseEvents[model]?.let { ArrayList(it) } ?: null
        }
        else if(sessionEvents.containsKey(model)){
            return sessionEvents[model]?.let { ArrayList(it) } ?: null
        }
        else if(startEndSessionEvents.containsKey(model)){
            return startEndSessionEvents[model]?.let { ArrayList(it) } ?: null
        }
        else if(trackInstallEvents.containsKey(model)){
            return trackInstallEvents[model]?.let { ArrayList(it) } ?: null
        }
        else if(transactionEvents.containsKey(model)){
            return transactionEvents[model]?.let { ArrayList(it) } ?: null
        }
        else if(firebaseMappingEvents.containsKey(model)){
            return firebaseMappingEvents[model]?.let { ArrayList(it) } ?: null
        }
        else if(mailingStatusEvents.containsKey(model)){
            return mailingStatusEvents[model]?.let { ArrayList(it) } ?: null
        }
        // Reached only when no map has the key; a key mapped to an empty list yields an empty copy
        // instead.
        return null
    }
}
