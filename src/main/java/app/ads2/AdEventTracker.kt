/*
 * Contract for reporting ad impressions and trial start and conversion events.
 */
package app.ads2

interface AdEventTracker {
    fun trackAdImpression(data: AdsImpressionData)
    fun trackTrialStarted()
    fun trackTrialConverted()
}
