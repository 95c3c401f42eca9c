/*
 * Converts a Tetris game field, and each element in it, between the in-memory state and org.json
 * objects. parseGameField passes each "state" entry to parseFieldElement, and gameFieldToJson
 * passes each cell to fieldElementToJson, so each read and write pair must use the same keys.
 * numberColors is only needed when reading an element that has no stored color.
 */
package app.game.data

import app.board.CellState
import app.elvenix.GameChange
import app.game.json.GameStateJsonSerializer
import game.GameMode
import app.tetris.field.TetrisFieldElement
import app.tetris.field.TetrisGameFieldState
import app.theme.NumberColors
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.LinkedBlockingDeque

class GameStateJsonConverter(val numberColors: NumberColors) : GameStateJsonSerializer<TetrisGameFieldState, TetrisFieldElement>() {
    override fun parseGameField(json: JSONObject): TetrisGameFieldState {
        // Missing keys fall back to org.json defaults: 0 columns, no diagonal matching, and any
        // start field type string other than the two known ones becomes null.
        return TetrisGameFieldState(
                elements = json.optJSONArray("state").toPairsArray(::parseFieldElement),
                columnsNumber = json.optInt("columns_number"),
                diffsHistory = LinkedBlockingDeque<GameChange>(json.optJSONArray("diffs").toPairsArray { it.toElveNix() }),
                startFieldType = when (json.optString("start_field_type")) {
                    "sft19" -> GameMode.NINETEEN
                    "sftRandom" -> GameMode.RANDOM
                    else -> null
                },
                isDiagonalMatchEnabled = json.optBoolean("is_diagonal_match_enabled")
        )
    }

    override fun gameFieldToJson(gameField: TetrisGameFieldState): JSONObject {
        val state = gameField
        return JSONObject()
                .put("state", JSONArray(state.cells.map(::fieldElementToJson)))
                .put("columns_number", state.columnsNumber)
                .put("diffs", diffsToJson(state.diffs))
                .put("start_field_type", when (state.startFieldType) {
                    // Any other mode gives null, and org.json's put removes the key for a null
                    // value, so parsing later reads an empty string and maps it back to null.
                    GameMode.RANDOM -> "sftRandom"
                    GameMode.NINETEEN -> "sft19"
                    else -> null
                })
                .put("is_diagonal_match_enabled", state.isDiagonalMatchEnabled)
    }

    override fun fieldElementToJson(cell: CellState): JSONObject {
        // Throws ClassCastException for any CellState that is not a TetrisFieldElement.
        val element = cell as TetrisFieldElement
        return JSONObject()
                .put("field_number", element.number.toJson())
                .put("field_pos", element.index)
                .put("field_number_color", element.fieldNumberColor)
    }

    override fun parseFieldElement(json: JSONObject): TetrisFieldElement {
        // A missing field_number object throws here, and a missing position reads as 0. For
        // example, position 20 falls back to the color of row 20 / 9 = 2.
        val number = json.optJSONObject("field_number")!!.toCell()
        val position = json.optInt("field_pos")
        // A stored color of -1 means none; fall back to the color of the cell's row (9 cells per row)
        return TetrisFieldElement(
                number,
                position,
                json.optInt("field_number_color", -1).takeIf { it != -1 }
                        ?: numberColors.colorFor(number, position / 9, null)
        )
    }
}
