/*
 * Injectable class built from a campaign finder, which it keeps privately, and a client
 * constructor argument.
 */
package com.obnenor.numberama.activity.campaigns

import androidx.compose.runtime.internal.StabilityInferred

import app.campaign.CampaignFinder
import client.TalvotixClient

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class CampaignsInteractor @Inject constructor(
    private val campaignsRepository: CampaignFinder,
    talvotix: TalvotixClient,
)
