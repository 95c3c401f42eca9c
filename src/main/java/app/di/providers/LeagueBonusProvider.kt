/*
 * Resolves league dialog dependencies by id. Ids 0, 1 and 2 read a manager, the billing manager
 * and the screen router from a MainComponent, each checked for null. Any other id returns the
 * EXTRA_NEW_LEAGUE_BONUS_DATA list.
 */
package app.di.providers

import app.di4.MainComponent
import league.dialog.LeagueDialogFragmentHolder
import android.os.Parcelable
import javax.inject.Provider

class LeagueBonusProvider(private val provider: Any, private val id: Int) : Provider<Any> {

    /**
     * The held object must match the id: a MainComponent for 0 to 2 and a
     * LeagueDialogFragmentHolder otherwise, or the cast throws. The final branch's !! also throws
     * when the list is missing.
     */
    override fun get(): Any = when (id) {
        0 -> {
            val component: MainComponent = provider as MainComponent
            val manager = component.manager()
            dagger.internal.Preconditions.checkNotNullFromComponent(manager)
            manager
        }
        1 -> {
            val component = provider as MainComponent
            val billingManager = component.billingManager()
            dagger.internal.Preconditions.checkNotNullFromComponent(billingManager)
            billingManager
        }
        2 -> {
            val component = provider as MainComponent
            val screenRouter = component.router()
            dagger.internal.Preconditions.checkNotNullFromComponent(screenRouter)
            screenRouter
        }
        else -> (provider as LeagueDialogFragmentHolder).fragment.requireArguments().getParcelableArrayList<Parcelable>("EXTRA_NEW_LEAGUE_BONUS_DATA")!!
    }
}
