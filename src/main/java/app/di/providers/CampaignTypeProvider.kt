/*
 * Returns one of two dependencies by id: for id 0, the MainComponent's category group, checked for
 * null; for any other id, the CampaignType serialized under arg_campaign_type in a holder
 * fragment's arguments.
 */
package app.di.providers

import app.di4.MainComponent
import app.provider.FragmentHolder
import com.talvotix.sdk.model.CampaignType
import javax.inject.Provider

class CampaignTypeProvider(private val provider: Any, private val id: Int) : Provider<Any> {

    override fun get(): Any = when (id) {
        0 -> {
            val categoryGroup = (provider as MainComponent).categoryGroup()
            dagger.internal.Preconditions.checkNotNullFromComponent(categoryGroup)
            categoryGroup
        }
        else -> (provider as FragmentHolder).fragment.requireArguments().getSerializable("arg_campaign_type") as CampaignType
    }
}
