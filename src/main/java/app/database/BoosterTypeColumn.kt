package app.database

import app.storage.ToolTypeConverter
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType

/**
 * The boosterType column as the Room adapters write it: the number ToolTypeConverter stores for a
 * type (read with `with(converter) { type.getType() }`).
 */
object BoosterTypeColumn {
    fun BoosterType.getType(): Int = ToolTypeConverter.toDbValue(this)
}
