/*
 * Provider keyed by kind: 0 reads the campaign type from the FreeBonusDialog's arguments, which
 * must exist; other kinds return the component's ftuePreferences, throwing if it is null.
 */
package di.providers

import app.di4.MainComponent
import com.obnenor.numberama.base.getCampaignType
import javax.inject.Provider

class BundleArgsProvider(private val owner: Any, private val kind: Int) : Provider<Any> {
    override fun get(): Any {
        return when (kind) {
            0 -> (owner as FreeBonusFragmentHolder).fragment.requireArguments().getCampaignType()
            else -> {
                val scopedContextStore = (owner as MainComponent).ftuePreferences
                dagger.internal.Preconditions.checkNotNullFromComponent(scopedContextStore)
                scopedContextStore
            }
        }
    }
}
