/*
 * Gson-mapped container for a campaigns payload: product ids, default content, native element
 * definitions, feature values, campaigns, per-key content and limits. Every list or map field
 * except content starts null when its key is absent. The helper methods turn a null element list
 * into an empty result, while getCampaigns passes a null campaign list through as null.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

internal class CampaignsContext {

    @SerializedName("product_ids")
    var defaultProducts : List<DefaultProduct>? = null

    @SerializedName("default_content")
    var defaultContent : List<DefaultContentItem>? = null

    @SerializedName("native_elements")
    var elementModels : List<NativeElement>? = null

    @SerializedName("app_features")
    var features : Map<String, Any>? = null

    @SerializedName("campaigns")
    var campaignModels : List<CampaignModel>? = null

    @SerializedName("content")
    var content : Map<String, List<ContentItem>> = mapOf()

    @SerializedName("limits")
    var limits: Limits? = null

    fun getNativeElements(): Map<String, List<String>> {
        // Duplicate element names keep the params of the last such element, because associate
        // overwrites earlier keys; an element without params maps to an empty list.
        return elementModels?.associate { it.name to (it.params?.map { it.name } ?: listOf()) } ?: mapOf()
    }

    fun getSpots(): List<String> {
        // Only elements whose type is exactly "spot" count.
        return elementModels?.filter { it.type == "spot" }?.map { it.name } ?: listOf()
    }

    fun getCampaigns(): List<Campaign>? {
        return campaignModels?.map { Campaign.createFromModel(it) }
    }
}
