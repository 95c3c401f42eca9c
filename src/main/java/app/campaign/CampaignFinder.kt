/*
 * Resolves a CampaignEvent to the campaign it should open. findCampaign first registers the event,
 * then searches the saved campaigns, then the pending campaigns as a default fallback, and last an
 * active offer from ltoCampaignManager whose spot equals the event name. A hit is rebuilt through
 * copyCampaign, stored as an impression and published on events. A miss is reported as an invalid
 * native element when the event name or a param key is undeclared. trackEvent, onAppEvent and
 * sendEvent all end in findCampaign.
 */
package app.campaign

import app.analytics.EventModelType
import app.campaign2.CampaignResponse
import app.campaign2.filterNestedCampaigns
import logging.Logger2
import io.reactivex.rxjava3.subjects.PublishSubject
import client.TalvotixClient
import com.obnenor.numberama.activity.campaigns.CampaignEventResult
import com.talvotix.sdk.analytics.events.InvalidNativeElementEvent
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CampaignImpression
import com.talvotix.sdk.model.ImpressionSource
import javax.inject.Inject
import javax.inject.Singleton
import sdk.data.TalvotixLog

@Singleton
class CampaignFinder @Inject constructor(
    val talvotix: TalvotixClient,
) {
    /**
     * Emits one CampaignEventResult for each findCampaign call that finds a campaign; a
     * PublishSubject does not replay, so subscribers attached later miss earlier results.
     */
    private val eventSubject = PublishSubject.create<CampaignEventResult>()
    val events: PublishSubject<CampaignEventResult> = eventSubject

    fun findCampaign(
        event: CampaignEvent,
        params: Map<String, Any>? = null,
        attachment: Map<String, Any>? = null,
    ): Campaign? {
        val eventName = event.eventName
        val campaignSelector = talvotix.getCampaignManager()
        val tracker = talvotix.getCampaignRepository()

        TalvotixLog.d("Search campaign for event: \"${eventName}\"")
        // The event is registered before any search, so it is counted even when no campaign
        // matches.
        tracker.registerEvent(eventName)
        val allSavedCampaigns = campaignSelector.campaigns
        // When the manager holds no saved list, res stays null and the search goes straight to the
        // default context.
        val res = allSavedCampaigns?.let { savedCampaigns ->
            campaignSelector.findSuitableCampaign(savedCampaigns, eventName, params, false, true)
        }

        var result: CampaignResponse? = res

        var defaultFallback = false
        // defaultFallback is set whether or not this second search succeeds, but it only takes
        // effect when an impression is built below.
        if (res == null) {
            TalvotixLog.d("Searching in DEFAULT context")
            result = campaignSelector.findSuitableCampaign(
                campaignSelector.pendingCampaigns,
                eventName,
                params,
                true,
                true
            )
            defaultFallback = true
        }

        // This last step runs only for event names listed in itemNames. The first active offer
        // whose spot equals the name supplies the campaign, wrapped as a PLACEMENT source. An
        // offer whose campaign is not a Campaign gives null.
        if (result == null && campaignSelector.ltoCampaignManager.itemNames.contains(eventName)) {
            val matchingOffer = campaignSelector.ltoCampaignManager.activeOffers.find { it.spot == eventName }
            result = (matchingOffer?.campaign as? Campaign)?.let { offerCampaign ->
                CampaignResponse(
                    offerCampaign,
                    ImpressionSource.SourceType.PLACEMENT
                )
            }
        }

        var response: CampaignImpression? = null

        if (result != null) {
            val purchasedItems = tracker.purchasedProducts
            // The filter works from the context, the nested event counters and the purchased
            // products. Its result goes to copyCampaign, and the impression uses that campaign
            // rather than result.campaign.
            val excludedItems = filterNestedCampaigns(
                result.campaign,
                campaignSelector.context,
                tracker.nestedCampaignEventCounters,
                purchasedItems
            )

            val campaign = result.campaign.copyCampaign(
                excludedItems
            )

            val impressionSource = ImpressionSource(
                eventName,
                result.sourceType
            )
            response = CampaignImpression(campaign, impressionSource, defaultFallback, params)
            // The impression is stored before the result is published or returned.
            tracker.putImpression(response)
        }

        if (response == null) {
            val paramKeys = params?.keys

            // Reported only when nothing was found and either the name is not a native element or
            // params hold a key outside its declared set. With {level} declared, params {level,
            // mode} is reported, while null params are not.
            if (!talvotix.nativeElements.containsKey(eventName) ||
                paramKeys != null && !talvotix.nativeElements.getValue(eventName).containsAll(paramKeys)
            ) {
                talvotix.analyticsTracker.enqueueEvents(
                    EventModelType.INVALID_NATIVE_ELEMENT,
                    listOf(
                        InvalidNativeElementEvent(
                            eventName, paramKeys?.toList()
                        )
                    )
                )
                TalvotixLog.e("Invalid native element found event=${eventName} params=${paramKeys}")
            }
        }

        if (response != null && response.isDefaultCampaign) {
            val campaignType = response.campaign.type
            // Remember which default campaign types have already been used
            talvotix.userConfig.markDefaultCampaignUsed(campaignType.rawValue)
        }

        // attachment replaces params in the published result only when it is non-null; the search
        // and the impression still used params.
        val campaign: CampaignEventResult? = response?.let {
            CampaignEventResult(
                response.campaign,
                event,
                // Some buttons hand their video reward in with the params.
                attachment ?: params
            )
        }
        Logger2.log("Gandalf event=${eventName} params=$params -> ${campaign?.let { "campaign = ${it.campaign.name}, type = ${it.campaign.type}" } ?: "No campaign"}")
        campaign?.let {
            eventSubject.onNext(it)
        }
        // Returns null on no match; otherwise it returns the same campaign that was published on
        // events.
        return campaign?.campaign
    }

    /** Counts the event and opens the campaign it triggers, if any (the callers' other name for findCampaign). */
    fun trackEvent(event: CampaignEvent, params: Map<String, Any>? = null): Campaign? = findCampaign(event, params)

    /** An app event (a granted reward's dialog closed): its follow-up campaign event, if any, is searched like any other. */
    fun onAppEvent(event: app.inapp.AppEvent): Campaign? = event.nextEvent?.let { findCampaign(it) }

    /**
     * sendEvent is the only entry point that passes an attachment; trackEvent and onAppEvent leave
     * it null.
     */
    fun sendEvent(event: CampaignEvent, params: Map<String, Any>? = null, payload: Map<String, Any>? = null): Campaign? =
        findCampaign(event, params, payload)
}
