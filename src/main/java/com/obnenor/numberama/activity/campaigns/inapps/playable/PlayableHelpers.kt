/*
 * Small extension helpers that turn a creative background into an ARGB color int and read a reward
 * count by type.
 */
package com.obnenor.numberama.activity.campaigns.inapps.playable

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import app.shop.RewardType
import app.shop.ShopReward
import app.util.ui.parseColorOrNull
import com.talvotix.sdk.model.CreativeBackground

/**
 * Opacity is a percent, so 50 gives alpha 127 by integer division. A missing or unparsable color
 * falls back to black.
 */
internal fun CreativeBackground.toColorInt(): Int =
    ColorUtils.setAlphaComponent(
        color?.parseColorOrNull() ?: Color.BLACK,
        opacity * 255 / 100
    )

internal fun ShopReward.getRewardCount(type: RewardType): Int = when (type) {
    RewardType.HINTS -> hints
    RewardType.UNDOS -> undos
    RewardType.BOMBS -> bombs
    RewardType.SWAPS -> swaps
    else -> null
} ?: 0
