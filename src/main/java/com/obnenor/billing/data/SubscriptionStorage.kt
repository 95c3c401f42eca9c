/*
 * Reads the saved subscription from private shared preferences through an Rx wrapper, and both are
 * opened lazily on first use.
 */
package com.obnenor.billing.data

import android.app.Application
import android.content.Context
import billing.SubscriptionInfoSerializer
import com.f2prateek.rx.preferences2.RxSharedPreferences

class SubscriptionStorage(
    private val application: Application
) {

    private val preferencesLazy = lazy { application.getSharedPreferences("okjn32jibhu4vgcffx", Context.MODE_PRIVATE) }

    val storeLazy: Lazy<RxSharedPreferences> = lazy { RxSharedPreferences.create(preferencesLazy.value) }

    /**
     * Falls back to SubscriptionInfo.empty when nothing is stored under the key.
     */
    fun loadSubscription() =
        storeLazy.value.getObject("k7", SubscriptionInfo.empty, SubscriptionInfoSerializer())
}
