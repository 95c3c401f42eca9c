/*
 * Gson fills this class from the campaigns payload. It adds derived views over the native elements
 * and a step that turns raw campaign models into Campaign objects. Most fields are nullable and
 * stay null when the payload omits them.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName
import com.talvotix.sdk.features.model.FeatureConfig

class CampaignsContext {
    @SerializedName("campaigns")
    var campaignModels: List<CampaignModel>? = null

    @SerializedName("context_built_at")
    var contextBuildTime: Double = 0.0

    @SerializedName("native_elements")
    var elementModels: List<NativeElement>? = null

    /**
     * Maps each element name to its parameter names. An element with null params maps to an empty
     * list, and for duplicate names associate keeps the last one.
     */
    val nativeElements: Map<String, List<String>>
        get() = elementModels?.associate {
            it.name to (it.params?.map { param -> param.name } ?: emptyList())
        } ?: emptyMap()

    /**
     * Keeps only elements whose type is exactly "spot", in payload order.
     */
    val spots: List<String>
        get() = elementModels?.filter { it.type == "spot" }?.map { it.name } ?: emptyList()

    @SerializedName("app_features")
    var features: Map<String, FeatureConfig>? = null

    @SerializedName("limits")
    var limits: Limits? = null

    @SerializedName("content")
    var content: Map<String, ContentGroup> = emptyMap()


    @SerializedName("default_content")
    var defaultContent: List<DefaultContentItem>? = null

    @SerializedName("product_ids")
    var defaultProducts: List<DefaultProduct>? = null

    @SerializedName("tracked_app_ids")
    var trackedAppIds: Set<String>? = null

    /**
     * Returns null when no campaign models were parsed. Otherwise it builds one Campaign per model
     * for the given userId, in order.
     */
    fun parsedCampaigns(userId: String): List<Campaign>? =
        campaignModels?.map { Campaign.createFrom(it, userId) }
}
