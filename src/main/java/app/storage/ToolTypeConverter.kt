/*
 * Converts BoosterType to a fixed Int and back for Room columns, so the numbers in these two
 * mappings must stay paired.
 */
package app.storage

import androidx.room.TypeConverter
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType

object ToolTypeConverter {
    @TypeConverter
    fun toDbValue(toolType: BoosterType): Int = when (toolType) {
        BoosterType.HINT -> 0
        BoosterType.UNDO -> 1
        BoosterType.BOMB -> 2
        BoosterType.SWAP -> 3
        BoosterType.ADD_NUMBERS -> 4
    }

    @TypeConverter
    fun fromDbValue(value: Int): BoosterType = when (value) {
        0 -> BoosterType.HINT
        1 -> BoosterType.UNDO
        2 -> BoosterType.BOMB
        3 -> BoosterType.SWAP
        4 -> BoosterType.ADD_NUMBERS
        else -> BoosterType.HINT
    }
}
