package app.game

import app.game.json.GameStateJsonSerializer
import game.logic.classic.ClassicFieldElement
import org.json.JSONObject

class CellFromJsonParser(
    private val store: ColorsState,
    private val json: JSONObject
) :
    kotlin.jvm.functions.Function2<JSONObject, Int, ClassicFieldElement> {
    override fun invoke(obj: JSONObject, index: Int): ClassicFieldElement {
        // Cells with "field_number" go through the full element parser; others get only a number
        // and a computed color.
        return if (obj.has("field_number")) {
            store.parseElement(obj)
        } else {
            val number = GameStateJsonSerializer.parseCell(obj)
            // Row is index / columns, so index 17 with 9 columns is row 1. A missing
            // columns_number gives 0, and the division throws ArithmeticException.
            val columns = json.optInt("columns_number")
            ClassicFieldElement(number = number, choice = null, position = index, color = store.colorsState.resolveColor(number, index / columns, null))
        }
    }

}
