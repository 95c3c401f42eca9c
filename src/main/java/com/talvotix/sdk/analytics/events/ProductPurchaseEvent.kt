/*
 * Builds a Gson-serializable purchase analytics record by flattening an Impression's campaign and
 * counter fields, the purchased product, subscription and in-app status strings, the current level
 * state and a session id into one flat data class. The companion factory create is the path that
 * fills every field from those inputs. The timestamp is not passed in; it is read from
 * AppUtils.currentTimeSeconds() when the object is constructed.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import com.talvotix.sdk.analytics.model.LevelStateInfo
import com.talvotix.sdk.analytics.model.PurchaseInfo
import com.talvotix.sdk.model.Impression
import talvotix.internal.AppUtils
import com.google.gson.annotations.SerializedName

/**
 * The JSON keys come from the SerializedName strings, not the property names, so renaming a
 * property leaves the output unchanged but editing a string changes it; note isDefault is written
 * as "isDefaultConfig" and some keys are snake_case. Keep retains the class and its members when
 * code shrinking runs.
 */
@Keep
data class ProductPurchaseEvent(
    @SerializedName("campaignName") val campaignName: String,
    @SerializedName("impressionNumber") val impressionNumber: Int,
    @SerializedName("sessionImpressionNumber") val sessionImpressionNumber: Int,
    @SerializedName("campaignTypeImpressionNumber") val campaignTypeImpressionNumber: Int,
    @SerializedName("campaignTypeSessionImpressionNumber") val campaignTypeSessionImpressionNumber: Int,
    @SerializedName("eventName") val eventName: String,
    @SerializedName("eventNumber") val eventNumber: Int,
    @SerializedName("sessionEventNumber") val sessionEventNumber: Int,
    @SerializedName("sessionNumber") val sessionNumber: Int,
    @SerializedName("isDefaultConfig") val isDefault: Boolean,
    @SerializedName("product_id") val productId: String,
    @SerializedName("price") val price: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("transaction_id") val transactionId: String?,
    @SerializedName("subscriptionStatus") val subscriptionStatus: String,
    @SerializedName("inAppStatus") val inAppStatus: String,
    @SerializedName("timestamp") val timestamp: Double = AppUtils.currentTimeSeconds(),
    @SerializedName("parameters") val parameters: Map<String, String>? = null,
    @SerializedName("mode") val mode: String?,
    @SerializedName("maxLevel") val maxLevel: Int?,
    @SerializedName("level") val level: Int?,
    @SerializedName("session_id") val sessionId: String?,
) : EventModel {
    companion object {
        const val PURCHASE_INFO = "purchase_info"

        /**
         * Copies values straight through without checks, except that a null product price or
         * currency becomes an empty string, so a product with no price yields "price": "" rather
         * than null. transactionId and the three level-state fields keep their nulls. Because
         * timestamp is omitted here, it records the moment create is called.
         */
        fun create(
            impression: Impression,
            purchase: PurchaseInfo,
            subscription: String,
            inApp: String,
            levelState: LevelStateInfo,
            sessionId: String
        ): ProductPurchaseEvent = ProductPurchaseEvent(
            campaignName = impression.campaignName,
            impressionNumber = impression.impressionNumber,
            sessionImpressionNumber = impression.sessionImpressionNumber,
            campaignTypeImpressionNumber = impression.campaignTypeImpressionNumber,
            campaignTypeSessionImpressionNumber = impression.campaignTypeSessionImpressionNumber,
            eventName = impression.eventName,
            eventNumber = impression.eventNumber,
            sessionEventNumber = impression.sessionEventNumber,
            sessionNumber = impression.sessionNumber,
            isDefault = impression.isDefaultConfig,
            productId = purchase.product.productId,
            price = purchase.product.price ?: "",
            currency = purchase.product.currency ?: "",
            transactionId = purchase.transactionId,
            subscriptionStatus = subscription,
            inAppStatus = inApp,
            parameters = impression.parameters,
            mode = levelState.mode,
            maxLevel = levelState.maxLevel,
            level = levelState.level,
            sessionId = sessionId
        )
    }
}
