/*
 * Carries an achievement type and its on-screen rectangle as five values that can be written to
 * and rebuilt from a Parcel, with the rectangle rebuilt lazily as a RectF.
 */
package com.obnenor.numberama.game.dialogs.achievment

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import achievements.AchievementType

data class AchievementParams(val achievement: AchievementType,
                             val left: Float,
                             val top: Float,
                             val right: Float,
                             val bottom: Float): Parcelable {

    /**
     * Copies the four edges, e.g. RectF(10, 20, 110, 70) gives left 10, top 20, right 110, bottom
     * 70.
     */
    constructor(achievement: AchievementType, bounds: RectF) : this(achievement, bounds.left,
        bounds.top, bounds.right, bounds.bottom)

    val bounds by lazy { RectF(left, top, right, bottom) }

    companion object CREATOR : Parcelable.Creator<AchievementParams> {
        /**
         * Reads in the same order writeToParcel writes. A null string throws NullPointerException,
         * and an unknown name makes valueOf throw IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel) =
            AchievementParams(
                AchievementType.valueOf(parcel.readString()!!),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )

        override fun newArray(size: Int): Array<AchievementParams?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(achievement.name)
            writeFloat(left)
            writeFloat(top)
            writeFloat(right)
            writeFloat(bottom)
        }
    }

    override fun describeContents(): Int = 0

}
