package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep

import com.talvotix.sdk.analytics.model.LevelStateInfo
import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.model.config.SubscriptionState

import talvotix.internal.AppUtils

import com.google.gson.annotations.SerializedName

/**
 * Модель события, сгенерированного в рамках открытой пользователем сессии.
 *
 * @property eventName Название пользователькой метрики события.
 * @property sessionId Идентификатор сессии, в которой произошло событие.
 * @property params Дополнительные параметры события.
 * @property timestamp Время, когда событие произошло.
 */
@Keep
data class CustomSessionEvent(
    @SerializedName("event_name")
    val eventName: String,
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("custom_params")
    val params: Map<String, Any?>? = null,
    @SerializedName("timestamp")
    val timestamp: Double = AppUtils.currentTimeSeconds(),
    @SerializedName("subscriptionStatus")
    val subscriptionStatus: String?,
    @SerializedName("inAppStatus")
    val inAppStatus: String?,
    @SerializedName("mode")
    val mode: String?,
    @SerializedName("maxLevel")
    val maxLevel: Int?,
    @SerializedName("level")
    val level: Int?,
    @SerializedName("sessionNumber")
    val sessionNumber: Int?,
) : EventModel {
    companion object{
        /**
         * Flattens subscription, in-app and level state into plain fields, so later changes to
         * those objects do not alter this event. event and sessionId are passed by position and
         * are both String, so swapping the constructor's first two parameters would silently
         * exchange them. The timestamp is the moment create runs.
         */
        fun create(
            event: String,
            sessionId: String,
            subscription: SubscriptionState,
            inApp: InAppStatus,
            params: Map<String, Any?>?,
            levelState: LevelStateInfo,
            sessionNumber: Int
        ): CustomSessionEvent {
            // timestamp is left to its default (current time)
            return CustomSessionEvent(
                event,
                sessionId,
                params,
                subscriptionStatus = subscription.stringValue,
                inAppStatus = inApp.stringValue,
                mode = levelState.mode,
                maxLevel = levelState.maxLevel,
                level = levelState.level,
                sessionNumber = sessionNumber
            )
        }
    }
}
