/*
 * Packs a booster reward (type, count and screen point) into a Parcel and rebuilds it through the
 * static CREATOR.
 */
package com.obnenor.numberama.wordle.win

import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType

data class WordleBonusData(val type: BoosterType, val count: Int, val viewPoint: Point) : Parcelable {




    class BonusDataCreator : Parcelable.Creator<WordleBonusData> {
        override fun createFromParcel(parcel: Parcel): WordleBonusData {
            // Reads in the same order writeToParcel writes: name string, count, point; valueOf
            // throws if the name matches no BoosterType.
            return WordleBonusData(
                BoosterType.valueOf(parcel.readString()!!),
                parcel.readInt(), parcel.readParcelable<Point>(WordleBonusData::class.java.classLoader) as Point
            )
        }

        override fun newArray(size: Int): Array<WordleBonusData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply{
            writeString(type.name)
            writeInt(count)
            writeParcelable(viewPoint, flags)
        }
    }
    companion object {
        /**
         * JvmField makes CREATOR a real static field, which Android looks up when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WordleBonusData> = BonusDataCreator()
    }

}
