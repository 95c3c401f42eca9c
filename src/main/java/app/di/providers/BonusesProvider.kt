/*
 * Supplies one dependency per integer id, casting the held object to MainComponent for ids 0 to 3
 * and otherwise reading a bonus list from a win dialog's arguments.
 */
package app.di.providers

import android.os.Parcelable
import app.di4.MainComponent
import app.wordle2.WordleWinHolder
import javax.inject.Provider

class BonusesProvider(private val provider: Any, private val id: Int) : Provider<Any> {

    /**
     * Each id must be paired with the right holder type: a MainComponent for 0 to 3 and a
     * WordleWinHolder for any other id. The !! throws if EXTRA_BONUSES is absent.
     */
    override fun get(): Any = when (id) {
        0 -> (provider as MainComponent).bonusRepository()
        1 -> {
            val component = provider as MainComponent
            val observer = component.observer()
            // Dagger's check throws a NullPointerException when the component method returned
            // null, so get never hands back null here.
            dagger.internal.Preconditions.checkNotNullFromComponent(observer)
            observer
        }
        2 -> (provider as MainComponent).purchaseManager()
        3 -> {
            val component = provider as MainComponent
            val billingManager = component.billingManager()
            dagger.internal.Preconditions.checkNotNullFromComponent(billingManager)
            billingManager
        }
        else -> (provider as WordleWinHolder).dialog.requireArguments().getParcelableArrayList<Parcelable>("EXTRA_BONUSES")!!
    }

}
