/*
 * Maps a billing state to its purchase id, which may be null. The companion holds one shared
 * instance.
 */
package com.obnenor.numberama.activity

import com.obnenor.billing.data.BillingState

class PurchaseIdMapper : Function1<BillingState, String?> {

    override fun invoke(p1: BillingState): String? {
        return p1.purchaseId()
    }

    companion object {
        val instance = PurchaseIdMapper()
    }
}
