/*
 * Receives package-added broadcasts and reads the package name from the intent data URI. It
 * completes matching spots, then searches the tracked campaigns for a nested campaign whose
 * application bundle id equals that name and reports its product as used.
 */
package client

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.overlay.OverlayPromoLambda
import com.talvotix.sdk.model.Campaign
import sdk.data.TalvotixLog

class PackageInstallReceiver(val client: TalvotixClient) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return

        // Missing context, intent data or scheme-specific part ends handling silently.
        val uri = intent?.data ?: return
        val packageName = uri.encodedSchemeSpecificPart ?: return

        val msg = "New package added: $packageName"
        if (TalvotixLog.isDebug) {
            Log.d("[Talvotix]", msg)
        }

        client.getSpotsManager().completeWhere { OverlayPromoLambda(packageName, 1)(it) as Boolean }

        val handler = client.campaignUpdateHandler.value
        val handlerMsg = "CampaignUpdateHandler: onNewPackageInstall() packageName=$packageName"
        if (TalvotixLog.isDebug) {
            Log.d("[Talvotix]", handlerMsg)
        }

        // Each key is looked up again, and entries without a campaign are dropped.
        val campaigns = handler.campaignsTracker.impressionsByName.keys.mapNotNull { name ->
            handler.campaignsTracker.impressionsByName[name]?.campaign
        }

        // Complete the product of any nested campaign that promotes the installed package.
        for (campaign in campaigns) {
            // Only the first matching nested campaign counts, so each campaign gives at most one
            // onProductUsed2 call.
            val nested = campaign.nestedCampaigns?.firstOrNull {
                it.application?.bundleId == packageName
            }
            if (nested != null) {
                handler.onProductUsed2(nested.productId)
            }
        }
    }
}
