/*
 * Keeps the billing engine and a PrefsStore built from the application so that billing tasks can
 * reach both. Purchase lists and product results go out through PublishSubjects, which replay
 * nothing to late subscribers. Building an instance hooks it to the engine's refresh events.
 */
package app.billing.flow

import android.app.Application
import app.billing.runOnMainThread
import app.subscription.ConsumedPurchasesTask
import billing.PrefsStore
import billing.SubscriptionResult
import com.obnenor.billing.data.SubscriptionStorage as MainPrefs
import io.reactivex.rxjava3.subjects.PublishSubject

class BillingManager internal constructor(
    application: Application,
    config: AppConfig,
    prefs: MainPrefs,
    repository: BillingEngine,
) {
    var purchaseInProgress: Boolean = false

    val repository: BillingEngine

    val helper: PrefsStore

    val productsSubject: PublishSubject<SubscriptionResult> = PublishSubject.create()

    val listSubject: PublishSubject<List<*>> = PublishSubject.create()

    /**
     * This is the same subject object as listSubject, so subscribers here get exactly what
     * PurchasesEmitter pushes there.
     */
    val listObservable: PublishSubject<List<*>> = listSubject

    init {
        this.repository = repository
        this.helper = PrefsStore(application)

        // Each refresh event runs the purchases query on the main thread; a non-empty list goes to
        // listSubject (PurchasesEmitter).
        repository.refreshEvents.subscribe {
            runOnMainThread { ConsumedPurchasesTask(this.repository, helper).loadConsumable { PurchasesEmitter(this)(it) } }
        }
    }
}
