/*
 * Describes one booster bonus as its type, count and screen point, and makes it Parcelable so
 * lists of it can travel in a Bundle.
 */
package com.obnenor.numberama.league.new_dialog

import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType

data class NewLeagueBonusData(
    val type: BoosterType,
    val count: Int,
    val viewPoint: Point
) : Parcelable {

    /**
     * Where the bonuses fly when collected (the booster's button on screen).
     */
    val position: Point get() = viewPoint

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here (name, count, point) must match the read order in createFromParcel.
        parcel.writeString(type.name)
        parcel.writeInt(count)
        parcel.writeParcelable(viewPoint, flags)
    }

    override fun describeContents(): Int = 0

    class BonusDataCreator : Parcelable.Creator<NewLeagueBonusData> {
        /**
         * valueOf throws if the stored name matches no BoosterType, and the !! assertions throw if
         * the string or point came back null.
         */
        override fun createFromParcel(parcel: Parcel) = NewLeagueBonusData(
            BoosterType.valueOf(parcel.readString()!!),
            parcel.readInt(),
            parcel.readParcelable<Point>(NewLeagueBonusData::class.java.classLoader)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<NewLeagueBonusData>(size)
    }

    /**
     * The companion is named CREATOR and delegates to BonusDataCreator, which supplies the static
     * CREATOR field that Android looks up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<NewLeagueBonusData> by BonusDataCreator()

}
