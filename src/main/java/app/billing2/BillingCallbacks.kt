/*
 * Runs one of three callback bodies picked by kind, casting captured and the argument to the types
 * that body needs: kind 0 configures an AppConfig, kind 1 looks up subscription details for a
 * purchase, and any other kind stores a seconds value.
 */
package app.billing2

import android.app.Application
import app.billing.flow.AppConfig
import app.settings.CoroutineLauncherHolder
import app.subscription.FunctionAdapter
import app.subscription.ResultMapper
import app.subscription.SubscriptionTask
import billing.ProductType as ProductType2
import billing.PurchasesResult2
import com.obnenor.numberama.R
import rx.Observable

// kind selects which of the merged callback bodies runs.
class BillingCallbacks(val captured: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any {
        when (kind) {
            0 -> {
                val config = p as AppConfig
                config.enabled = false
                config.name = (captured as Application).getString(R.string.app_id)
                return Unit
            }
            1 -> {
                val result = p as PurchasesResult2
                // With a null or empty purchase list this emits a single pair of nulls instead of
                // querying the store.
                val purchase = result.purchases?.firstOrNull() ?: return Observable.just(Pair(null, null))
                return (captured as SubscriptionTask).billingEngine.queryProductDetails(listOf(purchase.getFirstProductId()), ProductType2.Subscription)
                    .map(FunctionAdapter(ResultMapper(purchase, 0)))
            }
            else -> {
                // toInt drops any fraction, so 2.9 is stored as 2.
                val seconds = (p as Number).toInt()
                (captured as CoroutineLauncherHolder).settings.store.intPreference(0, "return_to_game_notification_seconds")
                    .set(seconds)
                return Unit
            }
        }
    }
}
