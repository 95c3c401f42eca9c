/*
 * Writes a login dialog's arguments into a Bundle when invoked as a (Bundle) -> Unit. The campaign
 * values are nullable and are written only when present. The three flags are always written, so a
 * reader finds them even when they are false.
 */
package com.obnenor.numberama.login

import android.os.Bundle
import app.campaign.CampaignEvent
import app.campaign.setCampaignEvent
import com.obnenor.numberama.app.analytics.stats.LoginSource
import com.obnenor.numberama.base.setCampaignName
import com.obnenor.numberama.base.setCampaignType
import com.talvotix.sdk.model.CampaignType

class LoginArgumentsInitializer(
    val source: LoginSource,
    val referral: CampaignEvent?,
    val campaign: CampaignType?,
    private val promoCode: String?,
    private val waitSync: Boolean,
    private val giveBonuses: Boolean,
    private val shouldNavigateAfter: Boolean
) : (Bundle) -> Unit {

    override fun invoke(args: Bundle) {
        args.putParcelable("login_source", source)
        // apply passes the value to the bound setter, so this runs
        // args.setCampaignEvent(referral). A null referral leaves the bundle untouched.
        referral?.apply(args::setCampaignEvent)
        campaign?.apply(args::setCampaignType)
        promoCode?.apply(args::setCampaignName)
        args.putBoolean("WAIT_SYNC", waitSync)
        args.putBoolean("ARG_GIVE_BONUSES", giveBonuses)
        args.putBoolean("ARG_SHOULD_NAVIGATE_AFTER", shouldNavigateAfter)
    }
}
