/*
 * Gson model of where a subscription offer sits among the products and which period it sells.
 */
package app.inapp

import app.campaigns.di.SubscriptionPeriod
import com.google.gson.annotations.SerializedName

class SubscriptionPromoContext {
    @SerializedName("subscriptionType")
    private val subscriptionType: String? = null

    @SerializedName("position")
    val position: Int = 0

    /**
     * Unknown or missing types fall back to WEEK, the same as "week"; "month" is the only monthly
     * choice.
     */
    val subscriptionPeriod: SubscriptionPeriod
        get() = when (subscriptionType) {
            "week" -> SubscriptionPeriod.WEEK
            "week_trial_7" -> SubscriptionPeriod.WEEK_7_TRIAL
            "week_non_trial_4" -> SubscriptionPeriod.WEEK_4_NO_TRIAL
            "week_non_trial_7" -> SubscriptionPeriod.WEEK_7_NO_TRIAL
            "month" -> SubscriptionPeriod.MONTHLY
            else -> SubscriptionPeriod.WEEK
        }
}
