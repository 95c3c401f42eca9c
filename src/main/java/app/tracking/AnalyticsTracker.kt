/*
 * Declares the analytics events reported for influence opens and campaign receipts and opens.
 */
package app.tracking

interface AnalyticsTracker {

    fun trackInfluenceOpenEvent()

    fun trackReceivedEvent(campaignId: String, campaignVersion: String)

    fun trackOpenedEvent(campaignId: String, campaignVersion: String)

}
