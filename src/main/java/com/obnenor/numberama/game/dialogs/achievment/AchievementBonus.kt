package com.obnenor.numberama.game.dialogs.achievment

import android.graphics.Point
import android.os.Parcelable
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import kotlinx.parcelize.Parcelize

@Parcelize
data class AchievementBonus(
    val type: BoosterType,
    val count: Int,
    var viewLocation: Point,
) : Parcelable {
    /**
     * viewLocation starts at (0, 0) and is a var so the on-screen position can be set later.
     */
    constructor(type: BoosterType, count: Int) : this(
        type = type,
        count = count,
        viewLocation = Point()
    )

    /** The booster the bonus grants (the grant dialog's name for [type]). */
    val boosterType: BoosterType get() = type

    /** Where the bonus flies to on screen (the grant dialog's name for [viewLocation]). */
    val position: Point get() = viewLocation
}
