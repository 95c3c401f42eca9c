/*
 * Bundles a league, a point count, per-mode points and a skip flag into one Parcelable; nested
 * objects write straight into the same parcel, so reading must follow the exact write order.
 */
package com.obnenor.numberama.league

import android.os.Parcel
import android.os.Parcelable

data class LeagueStatus(val league: GameLeague,
                        val points: Int,
                        val pointsByType: Points,
                        val skipForLeagueChange: Boolean) : Parcelable {

    val currentPoints: Int get() = points

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        league.writeToParcel(parcel, flags)
        parcel.writeInt(points)
        pointsByType.writeToParcel(parcel, flags)
        // The Boolean is stored as an int, and on reading any nonzero value counts as true.
        parcel.writeInt(if (skipForLeagueChange) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LeagueStatus> = Creator()
    }

    class Creator : Parcelable.Creator<LeagueStatus> {
        /**
         * Arguments are evaluated left to right, which matches the write order; reordering them
         * would misread every later field.
         */
        override fun createFromParcel(parcel: Parcel): LeagueStatus = LeagueStatus(GameLeague.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                Points.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0)

        override fun newArray(size: Int): Array<LeagueStatus?> = arrayOfNulls(size)
    }


}
