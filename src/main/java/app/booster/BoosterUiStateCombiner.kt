/*
 * Builds the bomb UI state from billing state and bomb count, and gives premium players a cooldown
 * progress based on the stored last-use time.
 */
package app.booster

import app.quota.BombsState
import com.obnenor.billing.data.BillingState
import io.reactivex.rxjava3.functions.Function3

class BoosterUiStateCombiner<T1 : Any, T2 : Any, T3 : Any, R : Any> constructor(val timer: BoosterCooldown) :
    Function3<T1, T2, T3, R> {
    override fun apply(billingState: T1, bombs: T2, bombLastUsed: T3): R = when {
        (billingState as BillingState).isPremium() -> {
            val lastUsed: Long = timer.appInfoRepository.preferences
                .getLong(0L, "bomb_last_used")
                .get()
            val now = System.currentTimeMillis()
            val duration = timer.bombDurationMillis.value
            // This is the cooldown time remaining: a 60000 ms duration with the last use 20000 ms
            // ago leaves 40000 ms, so progress is 1 - 40000/60000 ≈ 0.33.
            val cooldown = duration - (now - lastUsed)
            // A clock behind the stored time, a finished cooldown or a non-positive duration all
            // count as fully ready, which also avoids dividing by zero.
            val progress = if (now <= lastUsed || cooldown <= 0 || duration <= 0) {
                1F
            } else {
                1F - cooldown / duration.toFloat()
            }
            BombsState.Unlimited(progress) as R
        }
        else -> {
            BombsState.Limited(bombs as Int) as R
        }
    }
}
