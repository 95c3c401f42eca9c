package com.obnenor.billing.data

import billing.Purchase

/**
 * The subscription state: its status, and the purchase and subscription info behind an active one.
 * Without a purchase from the billing service the status is never active, so premium stays off.
 */
class BillingState(
    val status: Status,
    val purchase: Purchase?,
    val subscriptionInfo: SubscriptionInfo?,
) {

    /**
     * The status is stored under its code; 0 is the default and 2 the legacy "subscribed" flag.
     */
    enum class Status(val code: Int) {
        Inactive(0),
        ActiveTrial(1),
        ActivePaid(2),
        ExpiredTrial(3),
        ExpiredPaid(4);

        companion object {
            fun fromCode(code: Int): Status? = entries.firstOrNull { it.code == code }

            fun fromValue(value: Int): Status? = fromCode(value)
        }
    }

    val subscriptionState: Status
        get() = status

    fun isActive(): Boolean = status == Status.ActivePaid || status == Status.ActiveTrial

    val isSubscribed: Boolean
        get() = isActive()

    val isSubscriptionActive: Boolean
        get() = isActive()

    val isPurchased: Boolean
        get() = isActive()

    fun isPremium(): Boolean = isActive()

    /** Premium removes the ads. */
    val isAdFree: Boolean
        get() = isActive()

    fun purchaseId(): String? = purchase?.orderId
}
