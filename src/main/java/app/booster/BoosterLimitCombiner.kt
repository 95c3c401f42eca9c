/*
 * Combines billing state and booster status into a BoosterLimit, casting both generic inputs to
 * their concrete types.
 */
package app.booster

import app.factories.BoosterStatus
import com.obnenor.billing.data.BillingState
import io.reactivex.rxjava3.functions.BiFunction

class BoosterLimitCombiner<T1 : Any, T2 : Any, R : Any> constructor() : BiFunction<T1, T2, R> {
    /**
     * Premium status wins, so undos are read only for non-premium players; 3 undos gives
     * Limited(3).
     */
    override fun apply(billingState: T1, boosterStatus: T2): R = when {
        (billingState as BillingState).isPremium() -> BoosterLimit.Unlimited as R
        else -> BoosterLimit.Limited((boosterStatus as BoosterStatus).undos) as R
    }
}
