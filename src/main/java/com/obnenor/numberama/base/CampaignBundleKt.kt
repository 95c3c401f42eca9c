/*
 * Bundle accessors for campaign name, campaign type and a rewarded shop product, each stored under
 * a fixed string key.
 */
package com.obnenor.numberama.base

import android.os.Bundle
import app.shop.ShopProductRewarded
import com.talvotix.sdk.model.CampaignType

/**
 * Returns the placeholder text when the key is absent or holds null.
 */
fun Bundle.getCampaignName(): String = getString("CampaignName", "Empty campaign name")

fun Bundle.setCampaignName(value: String) {
    putString("CampaignName", value)
}

/**
 * This is a hard cast, so a missing key makes it throw, whereas getShopProductRewarded returns
 * null instead.
 */
fun Bundle.getCampaignType(): CampaignType = getSerializable("CampaignType") as CampaignType

fun Bundle.setCampaignType(value: CampaignType) {
    putSerializable("CampaignType", value)
}

fun Bundle.getShopProductRewarded() = getSerializable("ShopProductRewarded") as? ShopProductRewarded
