/*
 * Combines billing state, booster status and limit config into a LimitState for the mode fixed at
 * construction, as an RxJava Function3. Premium always yields Unlimited. A limited mode yields
 * Limited with the current add-numbers count, and any other mode yields Unlimited.
 */
package app.addnumbers

import game.GameMode
import app.factories.BoosterStatus
import com.obnenor.billing.data.BillingState
import com.obnenor.numberama.game.logic.add.AddNumbersLimitConfig
import io.reactivex.rxjava3.functions.Function3

class LimitStateMapper<T1 : Any, T2 : Any, T3 : Any, R : Any>(private val limitMode: GameMode) :
    Function3<T1, T2, T3, R> {
    override fun apply(billing: T1, boosterStatus: T2, limitConfig: T3): R {
        // The generic arguments are cast unchecked, so inputs of any other type fail here with
        // ClassCastException.
        val config = limitConfig as AddNumbersLimitConfig
        val boosters = boosterStatus as BoosterStatus
        return (if ((billing as BillingState).isPremium())
            LimitState.Unlimited.UNLIMITED
        else if (LimitModeChecker.isLimited(config, limitMode))
            LimitState.Limited(boosters.addNumbers)
        else
            LimitState.Unlimited.UNLIMITED) as R
    }
}
