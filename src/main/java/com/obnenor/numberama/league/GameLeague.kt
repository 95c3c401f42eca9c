/*
 * Describes a league tier with a starting score and an optional ending score, and parcels it by
 * hand; the writer and the Creator must handle fields in the same order.
 */
package com.obnenor.numberama.league

import android.os.Parcel
import android.os.Parcelable
import app.league.LeagueTier

data class GameLeague(val number: LeagueTier,
                      val fromScore: Int,
                      val toScore: Int?) : Parcelable {

    val tier get() = number
    val league get() = number
    val letter get() = number
    val type get() = number
    val minPoints get() = fromScore
    val maxPoints get() = toScore

    fun copyWithNumber(number: LeagueTier) = GameLeague(number, fromScore, toScore)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number.name)
        dest.writeInt(fromScore)

        // A flag int comes before the bound so that null can be stored: 0 means null with nothing
        // after it, and 1 means the next int is the bound.
        if (toScore == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(toScore)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameLeague> = Creator()
    }

    class Creator : Parcelable.Creator<GameLeague> {
        /**
         * Reads in write order: tier name, fromScore, then the flag and the optional bound;
         * valueOf throws if the name matches no LeagueTier constant.
         */
        override fun createFromParcel(source: Parcel) = GameLeague(LeagueTier.valueOf(source.readString()!!),
                source.readInt(),
                if (source.readInt() == 0) null else source.readInt())

        override fun newArray(size: Int) = arrayOfNulls<GameLeague>(size)
    }
}
