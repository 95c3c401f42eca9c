/*
 * Holds the ad unit ID and network name taken from an impression map. createFromMap turns the map
 * into a JSON string with Gson and passes it to BillingManager.fromJson to build the object.
 */
package com.obnenor.gandalf.analytics.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import app.billing2.BillingManager

/**
 * The map keys must match these serialized names, "adUnitId" and "networkName", to land in these
 * fields.
 */
data class ApplovinImpressionData(@SerializedName("adUnitId") val adUnitId: String?,
                                  @SerializedName("networkName") val networkName: String?) {

    companion object {
        fun createFromMap(map: Map<String, Any>): ApplovinImpressionData {
            val gson = Gson()
            val jsonString = gson.toJson(map)
            return BillingManager.fromJson(gson, jsonString, ApplovinImpressionData::class.java)
        }
    }
}
