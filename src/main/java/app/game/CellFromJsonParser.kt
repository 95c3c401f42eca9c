/*
 * Builds one ClassicFieldElement from a cell's JSON object and its index. Objects that carry
 * field_number go to the codec's full parser; otherwise the cell number is read via toCell.
 */
package app.game

import app.game.json.GameStateJsonSerializer
import game.logic.classic.ClassicFieldElement
import org.json.JSONObject

class CellFromJsonParser(
    private val store: GameStateJsonCodec,
    private val json: JSONObject
) :
    kotlin.jvm.functions.Function2<JSONObject, Int, ClassicFieldElement> {
    override fun invoke(obj: JSONObject, index: Int): ClassicFieldElement {
        return if (obj.has("field_number")) {
            store.parseFieldElement(obj)
        } else {
            val number = with(GameStateJsonSerializer) { obj.toCell() }
            val columns = json.optInt("columns_number")
            // The row is the index divided by columns_number; for example, index 13 with 6 columns
            // is row 2. optInt gives 0 when the key is absent, and the division then throws.
            ClassicFieldElement(fieldNumber = number, present = null, pos = index, value = store.numberColors.colorFor(number, index / columns, null))
        }
    }

}
