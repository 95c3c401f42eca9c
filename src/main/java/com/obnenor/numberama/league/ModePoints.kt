/*
 * Holds two point counts for one game mode, a full count and an active-game count, and parcels
 * them as two ints.
 */
package com.obnenor.numberama.league

import android.os.Parcel
import android.os.Parcelable

data class ModePoints(val full: Int,
                      val activeGame: Int) : Parcelable {

    val total get() = full
    val current get() = activeGame

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(full)
        parcel.writeInt(activeGame)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModePoints> = Creator()
    }

    class Creator : Parcelable.Creator<ModePoints> {
        /**
         * The two readInt calls run left to right, so full is read before activeGame, matching
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): ModePoints = ModePoints(parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<ModePoints?> = arrayOfNulls(size)
    }
}
