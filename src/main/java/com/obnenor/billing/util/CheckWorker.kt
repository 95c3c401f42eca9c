/*
 * Runs a subscription check as background work and reports success once the check calls back.
 */
package com.obnenor.billing.util

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.billing.flow.SubscriptionManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class CheckWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    override fun createWork(): Single<Result> {
        // The result stays pending until the callback fires, and subscribeOn starts the check on
        // the main thread.
        return Single.create<Result> { emitter ->
            SubscriptionManager.manager.checkSubscription {
                emitter.onSuccess(Result.success())
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

}
