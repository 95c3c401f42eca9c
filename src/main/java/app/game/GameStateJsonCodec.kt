/*
 * Converts a classic game field and its cells to and from org.json objects. parseGameField reads
 * the "state" array cell by cell through CellFromJsonParser, then the column count, diff history,
 * start mode, add-number count and diagonal flag. gameFieldToJson writes the same keys, and
 * fieldElementToJson is the per-cell writer it maps over. parseFieldElement is the per-cell
 * reader, including any power-up present. numberColors supplies a cell's color only when the
 * stored JSON has none.
 */
package app.game

import app.board.CellState
import app.elvenix.GameChange
import app.game.json.GameStateJsonSerializer
import game.GameMode
import app.powerups.PointsTier
import app.powerups.PowerUp
import app.theme.NumberColors
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.LinkedBlockingDeque

class GameStateJsonCodec(val numberColors: NumberColors) : GameStateJsonSerializer<ClassicGameFieldState, ClassicFieldElement>() {
    override fun parseGameField(json: JSONObject): ClassicGameFieldState {
        val fieldElementParser = CellFromJsonParser(this, json)
        // A missing "state" array yields an empty field.
        val fieldElements = json.optJSONArray("state")
            ?.let { states ->
                buildList {
                    for (position in 0 until states.length()) {
                        // Entries that are not JSON objects are skipped, but position stays the
                        // array index, so in [cell, 5, cell] the second cell is parsed with
                        // position 2.
                        states.optJSONObject(position)?.let { fieldValue -> add(fieldElementParser(fieldValue, position)) }
                    }
                }
            }
            .orEmpty()
        // Start field types other than the two known strings, including a missing key, read as
        // null. add_number_count is null when the key is absent or JSON null; otherwise getInt
        // throws if the value is not an integer.
        return ClassicGameFieldState(
            elements = fieldElements,
            columnsNumber = json.optInt("columns_number"),
            diffsHistory = LinkedBlockingDeque<GameChange>(
                json.optJSONArray("diffs").toPairsArray { it.toElveNix() }
            ),
            startFieldType = when (json.optString("start_field_type")) {
                "sft19" -> GameMode.NINETEEN
                "sftRandom" -> GameMode.RANDOM
                else -> null
            },
            addNumberCount = if (!json.isNull("add_number_count")) json.getInt("add_number_count") else null,
            isDiagonalMatchEnabled = json.optBoolean("is_diagonal_match_enabled")
        )
    }

    override fun gameFieldToJson(gameField: ClassicGameFieldState): JSONObject {
        val gameFieldState = gameField
        // org.json drops a key whose put value is null, so a mode other than NINETEEN or RANDOM,
        // or a null add count, leaves that key out. parseGameField reads a missing key back as
        // null, so these values survive a round trip.
        return JSONObject().put(
            "state",
            JSONArray(gameFieldState.elements.map(this::fieldElementToJson))
        ).put(
            "columns_number", gameFieldState.columnsNumber
        ).put(
            "diffs", diffsToJson(gameFieldState.diffsHistory)
        ).put(
            "start_field_type", when (gameFieldState.startFieldType) {
                GameMode.NINETEEN -> "sft19"
                GameMode.RANDOM -> "sftRandom"
                else -> null
            }
        ).put(
            "add_number_count", gameFieldState.addNumberCount
        ).put(
            "is_diagonal_match_enabled", gameFieldState.diagonalMatchEnabled
        )
    }

    override fun fieldElementToJson(cell: CellState): JSONObject {
        // Throws ClassCastException for any cell that is not a ClassicFieldElement.
        val classicFieldElement = cell as ClassicFieldElement
        return JSONObject()
            .put("field_number", classicFieldElement.fieldNumber.toJson())
            .put("field_present", classicFieldElement.present?.let { present ->
                        val presentName = present.javaClass.name
                        // The present is tagged with its JVM class name, and parseFieldElement
                        // matches against the same names. Renaming or moving a PowerUp class
                        // therefore makes saves written earlier load with no present.
                        var presentJson = JSONObject().put("present_class_name", presentName)

                        // Present types other than these four are written with only their class
                        // name, and read back as null.
                        when (presentName) {
                            PowerUp.Hint::class.java.name -> presentJson = presentJson.put("present_count", (present as PowerUp.Hint).count)
                            PowerUp.Undo::class.java.name -> presentJson = presentJson.put("present_count", (present as PowerUp.Undo).count)
                            PowerUp.Bomb::class.java.name -> presentJson = presentJson.put("present_count", (present as PowerUp.Bomb).count)
                            // Points keeps its tier's points rather than a count; reading looks
                            // the tier up by this value.
                            PowerUp.Points::class.java.name -> presentJson = presentJson.put("present_points_count", (present as PowerUp.Points).count.points)
                        }

                        presentJson
            })
            .put("field_pos", classicFieldElement.index)
            .put("field_number_color", classicFieldElement.value)
    }

    /**
     * Requires a "field_number" object, and the !! throws if it is missing. A missing field_pos
     * reads as 0.
     */
    override fun parseFieldElement(json: JSONObject): ClassicFieldElement {
        val fieldNumber = json.optJSONObject("field_number")!!.toCell()
        val fieldPos = json.optInt("field_pos")
        // -1 marks a missing color, so a stored -1 also falls through to numberColors. The
        // fallback gets fieldPos / 9 as its second argument, e.g. position 20 gives 2.
        val fieldColor = json.optInt("field_number_color", -1)
            .let { if (it == -1) null else it }
            ?: numberColors.colorFor(fieldNumber, fieldPos / 9, null)
        var present: PowerUp? = null
        json.optJSONObject("field_present")?.let {
            // Hint, Undo and Bomb saved without a count load with count 1.
            val count = it.optInt("present_count", 1)
            // A points value with no matching tier leaves tier null, so a Points present loads as
            // null.
            val tier = PointsTier.values().find { at -> at.points == it.optInt("present_points_count", -1) }
            present = it.optString("present_class_name").let { name ->
                when {
                    name == PowerUp.Hint::class.java.name -> PowerUp.Hint(count)
                    name == PowerUp.Undo::class.java.name -> PowerUp.Undo(count)
                    name == PowerUp.Bomb::class.java.name -> PowerUp.Bomb(count)
                    name == PowerUp.Points::class.java.name && tier != null -> PowerUp.Points(tier)
                    else -> null
                }
            }
        }
        // present stays null when "field_present" is absent or names an unrecognised class.
        return ClassicFieldElement(fieldNumber, present, fieldPos, fieldColor)
    }
}
