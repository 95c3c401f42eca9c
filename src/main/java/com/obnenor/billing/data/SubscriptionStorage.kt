package com.obnenor.billing.data

import android.app.Application
import android.content.Context
import billing.SubscriptionInfoSerializer
import prefs.SharedPrefsStore

class SubscriptionStorage(
    private val application: Application
) {

    /**
     * Both lazies put off opening the preferences file until the first loadSubscription call.
     */
    private val preferencesLazy = lazy { application.getSharedPreferences("okjn32jibhu4vgcffx", Context.MODE_PRIVATE) }

    private val storeLazy: Lazy<SharedPrefsStore> = lazy { SharedPrefsStore(preferencesLazy.value) }

    /**
     * SubscriptionInfo.empty is passed as the default; callers can test the result with isEmpty().
     */
    fun loadSubscription() =
        storeLazy.value.get("k7", SubscriptionInfo.empty, SubscriptionInfoSerializer())
}
