package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import com.talvotix.sdk.analytics.model.LevelStateInfo
import com.talvotix.sdk.analytics.model.PurchaseInfo
import com.talvotix.sdk.model.Impression
import talvotix.internal.AppUtils
import t7.c

/**
 * Kept from removal and renaming by code shrinking, so the class and its fields survive in release
 * builds.
 */
@Keep
data class ProductPurchaseEvent(
    @c("campaignName") val campaignName: String,
    @c("impressionNumber") val impressionNumber: Int,
    @c("sessionImpressionNumber") val sessionImpressionNumber: Int,
    @c("campaignTypeImpressionNumber") val campaignTypeImpressionNumber: Int,
    @c("campaignTypeSessionImpressionNumber") val campaignTypeSessionImpressionNumber: Int,
    @c("eventName") val eventName: String,
    @c("eventNumber") val eventNumber: Int,
    @c("sessionEventNumber") val sessionEventNumber: Int,
    @c("sessionNumber") val sessionNumber: Int,
    @c("isDefaultConfig") val isDefault: Boolean,
    @c("product_id") val productId: String,
    @c("price") val price: String,
    @c("currency") val currency: String,
    @c("transaction_id") val transactionId: String?,
    @c("subscriptionStatus") val subscriptionStatus: String,
    @c("inAppStatus") val inAppStatus: String,
    @c("timestamp") val timestamp: Double = AppUtils.currentTimeSeconds(),
    @c("parameters") val parameters: Map<String, String>? = null,
    @c("mode") val mode: String?,
    @c("maxLevel") val maxLevel: Int?,
    @c("level") val level: Int?,
    @c("session_id") val sessionId: String?,
) : EventModel {
    companion object {
        const val PURCHASE_INFO = "purchase_info"

        /**
         * Copies the impression counters, product and level state into one event. A missing price
         * or currency becomes an empty string, while a missing transaction id stays null. No
         * timestamp is passed, so it records when create() runs, not when the purchase happened.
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
