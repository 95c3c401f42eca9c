/*
 * Turns one bonus transaction and its surrounding context into a flat, immutable event record
 * whose properties carry Gson JSON key names. The only way in shown here is the companion factory.
 * It takes the transaction, bonus, optional impression and product data, subscription and in-app
 * state, level state and session identifiers, and copies each into one property. Only the
 * timestamp is not passed in: it comes from the constructor default.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.talvotix.sdk.analytics.model.BonusInfo
import com.talvotix.sdk.analytics.model.LevelStateInfo
import com.talvotix.sdk.analytics.model.ProductInfo
import com.talvotix.sdk.analytics.model.Transaction
import com.talvotix.sdk.model.Impression
import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.model.config.SubscriptionState
import talvotix.internal.AppUtils

@Keep
data class TransactionEvent(
    @SerializedName("transaction_id") val transactionId: String,
    @SerializedName("transaction_type") val transactionType: String,
    @SerializedName("transaction_source") val transactionSource: String?,
    @SerializedName("bonus_type") val bonusType: String,
    @SerializedName("group") val bonusGroup: String?,
    @SerializedName("bonus_value") val bonusValue: Int,
    @SerializedName("bonus_balance") val bonusBalance: Int,
    @SerializedName("campaignName") val campaignName: String?,
    @SerializedName("impressionNumber") val impressionNumber: Int?,
    @SerializedName("sessionImpressionNumber") val sessionImpressionNumber: Int?,
    @SerializedName("campaignTypeImpressionNumber") val campaignTypeImpressionNumber: Int?,
    @SerializedName("campaignTypeSessionImpressionNumber") val campaignTypeSessionImpressionNumber: Int?,
    @SerializedName("eventName") val eventName: String?,
    @SerializedName("eventNumber") val eventNumber: Int?,
    @SerializedName("sessionEventNumber") val sessionEventNumber: Int?,
    @SerializedName("sessionNumber") val sessionNumber: Int?,
    @SerializedName("isDefaultConfig") val isDefault: Boolean?,
    @SerializedName("product_id") val productId: String?,
    @SerializedName("price") val price: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("subscriptionStatus") val subscriptionStatus: String,
    @SerializedName("inAppStatus") val inAppStatus: String,
    @SerializedName("timestamp") val timestamp: Double = AppUtils.currentTimeSeconds(),
    @SerializedName("mode") val mode: String?,
    @SerializedName("maxLevel") val maxLevel: Int?,
    @SerializedName("level") val level: Int?,
    @SerializedName("session_id") val sessionId: String?
) : EventModel {
    companion object {
        /**
         * The impression and productInfo arguments may be null, while every other argument is
         * required. The resulting event therefore always has bonus, transaction, status, level and
         * session data.
         */
        fun create(
            info: Transaction,
            bonus: BonusInfo,
            sessionNumber: Int,
            impression: Impression?,
            productInfo: ProductInfo?,
            subscription: SubscriptionState,
            inApp: InAppStatus,
            levelState: LevelStateInfo,
            sessionId: String
        ): TransactionEvent {
            // The constructor passes every property except timestamp. A null impression sets all
            // nine campaign and event fields, including isDefault, to null. A null productInfo
            // sets productId, price and currency to null. The transaction type is stored as its
            // key, and both status enums as their stringValue.
            return TransactionEvent(
                transactionId = info.id,
                transactionType = info.type.key,
                transactionSource = info.source,
                bonusType = bonus.name,
                bonusGroup = bonus.group,
                bonusValue = bonus.quantity,
                bonusBalance = bonus.finalBalance,
                campaignName = impression?.campaignName,
                impressionNumber = impression?.impressionNumber,
                sessionImpressionNumber = impression?.sessionImpressionNumber,
                campaignTypeImpressionNumber = impression?.campaignTypeImpressionNumber,
                campaignTypeSessionImpressionNumber = impression?.campaignTypeSessionImpressionNumber,
                eventName = impression?.eventName,
                eventNumber = impression?.eventNumber,
                sessionEventNumber = impression?.sessionEventNumber,
                sessionNumber = sessionNumber,
                isDefault = impression?.isDefaultConfig,
                productId = productInfo?.productId,
                price = productInfo?.price,
                currency = productInfo?.currency,
                subscriptionStatus = subscription.stringValue,
                inAppStatus = inApp.stringValue,
                mode = levelState.mode,
                maxLevel = levelState.maxLevel,
                level = levelState.level,
                sessionId = sessionId
            )
        }
    }
}
