package com.obnenor.numberama.campaigns

import app.support.JsonUtils2
import client.ContextInitHandler
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.app.App
import com.talvotix.sdk.model.CampaignsContext
import org.robolectric.RuntimeEnvironment

/** The campaign server's answer, played by the test: the context [json] ({"campaigns": [...]}) reaches the app. */
object CampaignServer {
    fun answer(json: String) {
        val talvotix = (RuntimeEnvironment.getApplication() as App).appComponent.talvotix
        ContextInitHandler(talvotix).invoke(JsonUtils2.fromJson2(json, CampaignsContext::class.java)!!)
        StartedApp.idle(1)
    }

    /** One campaign of [type] for the event [placement], as the server writes it ([rest]: its other fields). */
    fun campaign(name: String, type: String, placement: String, rest: String) =
        """{"name": "$name", "campaign_type": "$type", "placements": ["$placement"], $rest}"""
}
