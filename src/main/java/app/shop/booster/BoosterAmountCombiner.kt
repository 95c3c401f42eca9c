/*
 * Serves as an RxJava three-way combiner that turns billing state and remaining count into a
 * BoosterAmount. Active billing gives Unlimited, with the part of the swap cooldown that has
 * passed since the last use stored in preferences. Otherwise the count is returned as Limited.
 */
package app.shop.booster

import io.reactivex.rxjava3.functions.Function3
import com.obnenor.billing.data.BillingState

class BoosterAmountCombiner<T1 : Any, T2 : Any, T3 : Any, R : Any>(val cooldown: BoosterSwapCooldown) :
    Function3<T1, T2, T3, R> {
    override fun apply(billingState: T1, amountLeft: T2, lastUsed: T3): R {
        return (billingState as BillingState).isActive().let {
            when {
                it -> {
                    val sinceLastUsedMs =
                        cooldown.appInfoRepository.preferences.longPreference(0L, "swap_last_used").get()
                    val currentTimeMs = System.currentTimeMillis()
                    // Example: a cooldown of 60000 ms with the last use 15000 ms ago leaves 45000
                    // ms, so the filled part is 0.25.
                    val untilCooldownMs = (cooldown.cooldownMillis) - (currentTimeMs - sinceLastUsedMs)
                    // Share of the swap cooldown that has already passed; full once it is over
                    val filledPart = when {
                        // A stored last use at or after now, such as after a clock change, counts
                        // as full.
                        currentTimeMs <= sinceLastUsedMs -> 1F
                        untilCooldownMs <= 0 -> 1F
                        cooldown.cooldownMillis <= 0 -> 1F
                        else -> 1f - ((untilCooldownMs.toFloat()) / cooldown.cooldownMillis.toFloat())
                    }
                    BoosterAmount.Unlimited(filledPart)
                }
                else -> BoosterAmount.Limited(amountLeft as Int)
            }
        } as R
    }

}
