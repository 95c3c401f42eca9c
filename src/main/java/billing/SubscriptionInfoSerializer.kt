/*
 * Converts SubscriptionInfo to and from a JSON string so a preference can store it, always writing
 * the three string fields and writing price and currency only when set.
 */
package billing

import com.f2prateek.rx.preferences2.Preference
import com.obnenor.billing.data.SubscriptionInfo
import org.json.JSONObject

class SubscriptionInfoSerializer : Preference.Converter<SubscriptionInfo> {
    /**
     * A missing purchaseToken, trialPeriod or billingPeriod makes getString throw; a missing
     * priceMicros or currency becomes null.
     */
    override fun deserialize(s: String): SubscriptionInfo {
        val json = JSONObject(s)
        with(SubscriptionInfo.Companion) {
            return SubscriptionInfo(
                purchaseToken = json.getString("purchaseToken"),
                trialPeriod = json.getString("trialPeriod"),
                billingPeriod = json.getString("billingPeriod"),
                priceMicros = if (json.has("priceMicros")) json.getLong("priceMicros") else null,
                currency = if (json.has("currency")) json.getString("currency") else null
            )
        }
    }

    override fun serialize(value: SubscriptionInfo): String {
        val json = JSONObject()
        with(value) {
            json.put("purchaseToken", purchaseToken)
            json.put("trialPeriod", trialPeriod)
            json.put("billingPeriod", billingPeriod)
            // Null optionals are left out, so deserialize reads them back as null.
            priceMicros?.let { json.put("priceMicros", it) }
            currency?.let { json.put("currency", it) }
        }
        return json.toString()
    }
}
