/*
 * Pairs a granted shop reward with its icon's screen position, or null.
 */
package com.obnenor.numberama.shop.reward.paid

import android.graphics.Point
import app.shop.ShopReward

data class PurchaseRewardShopData(val shopReward: ShopReward, val mainImageLocation: Point?)
