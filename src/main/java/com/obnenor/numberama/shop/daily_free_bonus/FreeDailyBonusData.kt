/*
 * A parcelable booster grant holding a type, a count and a Point that doubling copies through
 * unchanged.
 */
package com.obnenor.numberama.shop.daily_free_bonus

import android.graphics.Point
import android.os.Parcelable
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import kotlinx.parcelize.Parcelize

@Parcelize
data class FreeDailyBonusData(
    val type: BoosterType,
    val count: Int,
    val viewPoint: Point
) : Parcelable
