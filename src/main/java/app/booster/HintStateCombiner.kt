/*
 * Maps billing state and hint count to a BoosterLimit while keeping HintManager's hint bookkeeping
 * current.
 */
package app.booster

import com.obnenor.billing.data.BillingState
import app.factories.BoosterStatus
import io.reactivex.rxjava3.functions.BiFunction
import app.booster.BoosterLimit

class HintStateCombiner<T1 : Any, T2 : Any, R : Any> constructor(val owner:HintManager) :
    BiFunction<T1, T2, R> {
    override fun apply(billingState: T1, boosterStatus: T2): R = when {
        (billingState as BillingState).isPremium() -> BoosterLimit.Unlimited as R
        else -> with(owner) {
            val prev = lastHintCount
            val current = (boosterStatus as BoosterStatus).hints
            // A rise, such as 0 to 3, clears the pending refill, while a drop or a repeat leaves
            // it set. Premium emissions skip this bookkeeping.
            if (current > prev) hintPending = false
            lastHintCount = current
            BoosterLimit.Limited(current) as R
        }
    }
}
