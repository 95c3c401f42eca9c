/*
 * Groups ModePoints into three slots, maps game modes onto those slots, and parcels them by
 * delegating to ModePoints in the fixed order classic, dynamic, tetris.
 */
package com.obnenor.numberama.league

import game.GameMode
import android.os.Parcel
import android.os.Parcelable

data class Points(val classic: ModePoints,
                  val dynamic: ModePoints,
                  val tetris: ModePoints) : Parcelable {

    /**
     * The no-argument constructor sets every slot to zero full and zero active points.
     */
    constructor() : this(ModePoints(0, 0),
            ModePoints(0, 0),
            ModePoints(0, 0))

    /**
     * HARD shares the dynamic slot and TETRIS_RANDOM shares the tetris slot; any other mode
     * outside these five throws IllegalArgumentException.
     */
    fun getModePoints(gameTypeWithMode: GameMode): ModePoints = when (gameTypeWithMode) {
        GameMode.CLASSIC -> classic
        GameMode.HARD, GameMode.DYNAMIC -> dynamic
        GameMode.TETRIS, GameMode.TETRIS_RANDOM -> tetris
        else -> throw IllegalArgumentException("No points slot for $gameTypeWithMode")
    }

    /**
     * Sums only the full counts and ignores activeGame; for example, full values of 10, 5 and 0
     * give 15.
     */
    fun getTotalPoints(): Int = classic.full + dynamic.full + tetris.full

    fun total() = getTotalPoints()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        classic.writeToParcel(parcel, flags)
        dynamic.writeToParcel(parcel, flags)
        tetris.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Points> = Creator()
    }

    class Creator : Parcelable.Creator<Points> {
        /**
         * Three reads in argument order restore classic, dynamic and tetris in the same order they
         * were written.
         */
        override fun createFromParcel(parcel: Parcel): Points = Points(ModePoints.CREATOR.createFromParcel(parcel),
                ModePoints.CREATOR.createFromParcel(parcel),
                ModePoints.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<Points?> = arrayOfNulls(size)
    }
}
