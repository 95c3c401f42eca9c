/*
 * Converts game states and their change history to and from org.json objects.
 * GameStateJsonSerializer wraps the JSON text and handles GameChange records, while subclasses
 * supply how a whole field and a single cell are written and parsed. diffsToJson writes each
 * change as an object tagged with a "diff type" string, plus keys that depend on its subclass.
 * toElveNix reads that tag and rebuilds the matching GameChange from the same keys. The
 * companion's helpers encode the FieldNumber and NumberChange values used in both directions.
 */
package app.game.json

import app.board.CellState
import app.board.FieldNumber
import gamestate.GameState
import app.elvenix.ChangeType
import app.elvenix.ElementChange
import app.elvenix.GameChange
import app.elvenix.NumberChange
import app.elvenix.PositionChange
import app.game.json.PointsZoneJson.toJson
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombSelection
import game.logic.classic.PaletteColor
import game.logic.classic.ZoneColor
import logging.Logger2
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.LinkedBlockingDeque

/**
 * Subclasses bind GAME_FIELD and FIELD_ELEMENT and implement the four abstract converters;
 * everything else here is built on them.
 */
abstract class GameStateJsonSerializer<GAME_FIELD : GameState, FIELD_ELEMENT : CellState> : JsonSerializerFactory<GameState> {

    /**
     * The value is handed to the subclass's gameFieldToJson as GAME_FIELD, so callers must pass
     * the state type this subclass was built for.
     */
    final override fun serialize(value: GameState): String = gameFieldToJson(value as GAME_FIELD).toString()

    /**
     * Malformed text makes the JSONObject constructor throw JSONException before parseGameField
     * runs.
     */
    final override fun deserialize(jsonString: String): GameState = parseGameField(JSONObject(jsonString))


    /**
     * A null change yields null, and JSONObject.put with a null value removes the key, so nothing
     * is written for it.
     */
    fun ElementChange?.toJson(): JSONObject? = this?.let {
        JSONObject()
            .put("before", fieldElementToJson(it.before))
            .put("new", fieldElementToJson(it.after))
    }

    /**
     * Both keys are required: a missing "before" or "new" object throws NullPointerException at
     * the !!. Only a null receiver maps to null.
     */
    fun JSONObject?.toPair(): ElementChange? = if (this != null) {
        val before = parseFieldElement(optJSONObject("before")!!)
        val after = parseFieldElement(optJSONObject("new")!!)
        ElementChange(before, after)
    } else {
        null
    }

    abstract fun gameFieldToJson(gameField: GAME_FIELD): JSONObject
    abstract fun fieldElementToJson(cellState: CellState): JSONObject
    abstract fun parseGameField(jo: JSONObject): GAME_FIELD
    abstract fun parseFieldElement(jo: JSONObject): FIELD_ELEMENT

    fun diffsToJson(diffsHistory: LinkedBlockingDeque<GameChange>): JSONArray {
        // Works on a snapshot list, so the deque can change while the JSON is built; if taking the
        // snapshot throws, the error is logged and an empty history is written.
        val copy = try {
            diffsHistory.toList()
        } catch (e: Exception) {
            Logger2.tree.d(e, "error cloning diffs")
            emptyList()
        }
        val commonJson = copy.map { diff ->
            val json = JSONObject()
            // These strings are what toElveNix matches on, so renaming one orphans saved games.
            // Any other type throws.
            val diffType = when (diff.type) {
                ChangeType.CHANGE -> "CHANGE"
                ChangeType.ADD_NEW -> "ADD_NEW"
                ChangeType.RESHUFFLE -> "RESHUFFLE"
                ChangeType.SWAP -> "SWAP"
                ChangeType.BOMB -> "BOMB"
                ChangeType.PRESENT_GRANT -> "PRESENT_GRANT"
                ChangeType.REMOVE_PRESENTS_PREMIUM -> "REMOVE_PRESENTS_PREMIUM"
                else -> throw IllegalArgumentException("that change must not be saved")
            }
            // Change types that match none of these branches write only their "diff type" tag.
            when (diff) {
                is GameChange.ReshuffleChange -> {
                    // Each moved cell is stored as {"before": prevPos, "new": newPos}, the shape
                    // that SWAP and RESHUFFLE read back with optInt.
                    json.put("changed", JSONArray(diff.changed.map { JSONObject().put("before", it.prevPos).put("new", it.newPos) }))
                    // Key names are crossed with property names ("added" holds removed, and
                    // AddedChange uses "removed" for added). toElveNix reads the same keys, so
                    // keep both sides unchanged.
                    json.put("added", JSONArray(diff.removed.map { fieldElementToJson(it) }))
                    json.put("points_zone", diff.zoneBeforeReshuffle.toJson())
                    // The color is saved as an ordinal, so reordering PaletteColor changes the
                    // meaning of saved data. A gradient reloads as its first color, solid.
                    json.put("new_color", when (val color = diff.newColor) {
                        is ZoneColor.SolidZoneColor -> color.color
                        is ZoneColor.GradientZoneColor -> color.fromColor
                    }.ordinal)
                }
                is GameChange.SwapChange -> {
                    json.put("changed", JSONArray(diff.changed.map { JSONObject().put("before", it.prevPos).put("new", it.newPos) }))
                }
                is GameChange.AfterClickChange -> {
                    // Each NumberChange becomes {"pos", "before", "new"} through the companion's
                    // toJson, which toSwapChange reverses.
                    json.put("changed", JSONArray(diff.changed.map { it.toJson() }))
                    json.put("added", JSONArray(diff.removed.map { fieldElementToJson(it) }))
                }
                is GameChange.BombChange -> {
                    json.put("changed", JSONArray(diff.changed.map { it.toJson() }))
                    json.put("added", JSONArray(diff.removed.map { fieldElementToJson(it) }))
                }
                is GameChange.AddedChange -> {
                    json.put("removed", JSONArray(diff.added.map { fieldElementToJson(it) }))
                }
                is GameChange.PresentGrantChange -> {
                    // This is a single ElementChange object rather than an array; when it is null
                    // the key is left out, and reading then gives a PresentGrantChange holding
                    // null.
                    json.put("changed", diff.changed.toJson())
                }
                is GameChange.RemovePresentsForPremiumChange -> {
                    json.put("changed", JSONArray(diff.changed.map { it.toJson() }))
                }
                else -> {}
            }
            json.put("diff type", diffType)
            json
        }
        return JSONArray(commonJson)
    }

    fun JSONObject.toElveNix(): GameChange {
        // A missing key gives an empty string, which lands in the fallback branch below.
        val jsonDiffType = optString("diff type")
        val diffType = when (jsonDiffType) {
            "CHANGE" -> ChangeType.CHANGE
            "ADD_NEW" -> ChangeType.ADD_NEW
            "SWAP" -> ChangeType.SWAP
            "RESHUFFLE" -> ChangeType.RESHUFFLE
            "BOMB" -> ChangeType.BOMB
            "PRESENT_GRANT" -> ChangeType.PRESENT_GRANT
            "REMOVE_PRESENTS_PREMIUM" -> ChangeType.REMOVE_PRESENTS_PREMIUM
            else -> {
                // An unknown tag is read as CHANGE, so the object is parsed as an
                // AfterClickChange; absent "changed" or "added" arrays then give empty lists.
                Logger2.tree.w("not handled diff type $jsonDiffType")
                ChangeType.CHANGE
            }
        }
        val diff = when (diffType) {
            ChangeType.ADD_NEW -> {
                val added = optJSONArray("removed").toPairsArray { parseFieldElement(it) }
                GameChange.AddedChange(added)
            }
            ChangeType.SWAP -> {
                // Missing positions read as 0 through optInt.
                val changed = optJSONArray("changed").toPairsArray { PositionChange(it.optInt("before"), it.optInt("new")) }
                GameChange.SwapChange(changed)
            }
            ChangeType.RESHUFFLE -> {
                val changed = optJSONArray("changed").toPairsArray { PositionChange(it.optInt("before"), it.optInt("new")) }
                val added = optJSONArray("added").toPairsArray { parseFieldElement(it) }
                val pointColors = PaletteColor.values()
                // A missing "new_color" reads as 0, the first palette color.
                val newColorPos = optInt("new_color")
                // An index at or past the end of PaletteColor falls back to the first color.
                val pointsColor = if (newColorPos < pointColors.size) pointColors[newColorPos] else pointColors[0]
                // fromJson takes a non-null object, so a missing "points_zone" key throws
                // NullPointerException here.
                val zone = PointsZoneJson.fromJson(optJSONObject("points_zone"))
                GameChange.ReshuffleChange(changed, added, zone, ZoneColor.SolidZoneColor(pointsColor))
            }
            ChangeType.BOMB -> {
                // The bomb's selection is not stored, so a reloaded BombChange carries an empty
                // selection with 0.
                val bombSelection = BombSelection(emptyList(), 0)
                val changed = optJSONArray("changed").toPairsArray { it.toSwapChange() }
                val removed = optJSONArray("added").toPairsArray { parseFieldElement(it) }
                GameChange.BombChange(bombSelection, changed, removed)
            }
            ChangeType.CHANGE -> {
                val changed = optJSONArray("changed").toPairsArray { it.toSwapChange() }
                val removed = optJSONArray("added").toPairsArray { parseFieldElement(it) }
                GameChange.AfterClickChange(changed, removed)
            }
            ChangeType.PRESENT_GRANT -> {
                GameChange.PresentGrantChange(optJSONObject("changed").toPair())
            }
            ChangeType.REMOVE_PRESENTS_PREMIUM -> {
                // toPair returns null only for a null receiver, and toPairsArray already skips
                // entries that are not objects, so filterNotNull mainly narrows the element type.
                val changed = optJSONArray("changed").toPairsArray { it.toPair() }.filterNotNull()
                GameChange.RemovePresentsForPremiumChange(changed)
            }
            else -> throw IllegalArgumentException("that change must not be saved")
        }
        return diff
    }

    companion object {

        fun JSONObject.toSwapChange(): NumberChange {
            // pos defaults to 0 when absent, but both cell objects are required and a missing one
            // throws NullPointerException.
            val pos = optInt("pos")
            val before = optJSONObject("before")!!.toCell()
            val after = optJSONObject("new")!!.toCell()
            return NumberChange(pos, before, after)
        }

        /**
         * A null array gives an empty list. Entries that are not JSON objects are skipped, so
         * [{...}, 5, {...}] yields two items.
         */
        fun <T> JSONArray?.toPairsArray(func: (JSONObject) -> T): List<T> {
            val list = if (this == null) {
                emptyList()
            } else {
                val result = ArrayList<T>(length())
                for (i in 0 until length()) {
                    val pairJo = optJSONObject(i) ?: continue
                    result.add(pairJo.let(func))
                }
                result
            }
            return list
        }

        /**
         * These key names must match toCell, which passes the flags back through the is-prefixed
         * constructor parameters.
         */
        fun FieldNumber.toJson(): JSONObject = JSONObject()
            .put("number", value)
            .put("crossed", crossed)
            .put("clicked", clicked)
            .put("hint", hint)
            .put("empty", empty)

        /**
         * Missing keys default to 0 for the number and to false for each flag.
         */
        fun JSONObject.toCell(): FieldNumber = FieldNumber(
            value = optInt("number"),
            isCrossed = optBoolean("crossed"),
            isClicked = optBoolean("clicked"),
            isHint = optBoolean("hint"),
            isEmpty = optBoolean("empty"),
        )

        fun NumberChange.toJson(): JSONObject = JSONObject()
            .put("pos", pos)
            .put("before", before.toJson())
            .put("new", after.toJson())
    }

}
