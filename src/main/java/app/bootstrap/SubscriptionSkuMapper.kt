/*
 * Maps a subscription period to its store product id by the enum's ordinal rather than its name,
 * so reordering SubscriptionPeriod changes the mapping. Ordinals above 4 throw.
 */
package app.bootstrap

import app.campaigns.di.SubscriptionPeriod

import kotlin.NoWhenBranchMatchedException

object SubscriptionSkuMapper {

    @JvmStatic
    fun toSkuId(subscriptionType: SubscriptionPeriod): String =
        when (subscriptionType.ordinal) {
            0 -> "numberzilla_monthly"
            1 -> "numberzilla_weekly"
            2 -> "numberzilla_weekly7"
            3 -> "numberzilla_weekly_notrial_7"
            4 -> "numberzilla_weekly_nt4"
            else -> throw NoWhenBranchMatchedException()
        }
}
