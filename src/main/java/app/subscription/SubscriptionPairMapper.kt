/*
 * Builds a Triple from the SubscriptionInfo held at construction followed by the pair's two
 * elements, kept in their original order.
 */
package app.subscription

import com.obnenor.billing.data.SubscriptionInfo

class SubscriptionPairMapper(val subscriptionInfo: SubscriptionInfo) : (Pair<Any?, Any?>) -> Triple<SubscriptionInfo, Any?, Any?> {
    override fun invoke(pair: Pair<Any?, Any?>): Triple<SubscriptionInfo, Any?, Any?> {
        return Triple(subscriptionInfo, pair.first, pair.second)
    }
}
