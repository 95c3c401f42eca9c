/*
 * One Provider returns one of several objects, chosen by type. Types 0 and 1 both give the router
 * from MainComponent, and 2 gives its billing manager; each of these is null-checked by Dagger's
 * Preconditions. Any other type, negative ones included, reads the campaign type from a no-ads
 * dialog's arguments. The component must have the class that the chosen branch casts to, or a
 * ClassCastException is thrown.
 */
package app.inject

import dagger.internal.Preconditions
import com.obnenor.numberama.activity.campaigns.no_ads.NoAdsDialogHolder
import com.obnenor.numberama.base.getCampaignType
import app.di4.MainComponent
import javax.inject.Provider

class BundleProvider(
    val component: Any,
    val type: Int
) : Provider<Any> {
    override fun get(): Any =
        when (type) {
            0 -> {
                val screenRouter = (component as MainComponent).router()
                Preconditions.checkNotNullFromComponent(screenRouter)
                screenRouter
            }
            1 -> {
                val screenRouter = (component as MainComponent).router()
                Preconditions.checkNotNullFromComponent(screenRouter)
                screenRouter
            }
            2 -> {
                val billingManager = (component as MainComponent).billingManager
                Preconditions.checkNotNullFromComponent(billingManager)
                billingManager
            }
            else -> {
                val noAdsHolder = component as NoAdsDialogHolder
                val campaignType = noAdsHolder.dialog.requireArguments().getCampaignType()
                campaignType
            }
        }
}
