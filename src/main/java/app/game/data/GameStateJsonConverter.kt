package app.game.data

import app.board.CellState
import app.game.json.GameStateJsonSerializer
import game.GameMode
import gamestate.GameState
import app.tetris.field.TetrisFieldElement
import app.tetris.field.TetrisGameFieldState
import app.theme.NumberColors
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.LinkedBlockingDeque

class GameStateJsonConverter(val numberColors: NumberColors) : GameStateJsonSerializer() {
    /**
     * An unknown or missing start_field_type reads as null, and generator is never restored from
     * JSON.
     */
    override fun parseGameField(json: JSONObject): TetrisGameFieldState {
        return TetrisGameFieldState(
                cells = parseList(json.optJSONArray("state"), ::parseFieldElement),
                columnsNumber = json.optInt("columns_number"),
                diffs = LinkedBlockingDeque(parseList(json.optJSONArray("diffs"), ::parseDiffs)),
                startFieldType = when (json.optString("start_field_type")) {
                    "sft19" -> GameMode.NINETEEN
                    "sftRandom" -> GameMode.RANDOM
                    else -> null
                },
                generator = null,
                isDiagonalMatchEnabled = json.optBoolean("is_diagonal_match_enabled")
        )
    }

    override fun toJson(state: GameState): JSONObject {
        // Any GameState other than TetrisGameFieldState throws ClassCastException here.
        val state = state as TetrisGameFieldState
        return JSONObject()
                .put("state", JSONArray(state.cells.map(::fieldElementToJson)))
                .put("columns_number", state.columnsNumber)
                .put("diffs", diffsToJson(state.diffs))
                .put("start_field_type", when (state.startFieldType) {
                    // These strings must match those parseGameField reads. org.json drops a key
                    // put with null, so other modes store nothing and read back as null.
                    GameMode.RANDOM -> "sftRandom"
                    GameMode.NINETEEN -> "sft19"
                    else -> null
                })
                .put("is_diagonal_match_enabled", state.isDiagonalMatchEnabled)
    }

    override fun fieldElementToJson(cell: CellState): JSONObject {
        val element = cell as TetrisFieldElement
        return JSONObject()
                .put("field_number", cellToJson(element.number))
                .put("field_pos", element.index)
                .put("field_number_color", element.fieldNumberColor)
    }

    override fun parseFieldElement(json: JSONObject): TetrisFieldElement {
        // A missing field_number throws a NullPointerException.
        val number = parseCell(json.optJSONObject("field_number")!!)
        // A missing field_pos reads as 0. For the fallback color, position 20 gives row 2 (20 /
        // 9).
        val position = json.optInt("field_pos")
        // A stored color of -1 means none; fall back to the color of the cell's row (9 cells per row)
        return TetrisFieldElement(
                number,
                position,
                json.optInt("field_number_color", -1).takeIf { it != -1 }
                        ?: numberColors.getColor(number, position / 9, null)
        )
    }
}
