package app.numeric

import androidx.compose.ui.unit.IntOffset
import androidx.media3.common.util.Log
import app.image.compose.BannerStyle
import org.xml.sax.Attributes

object MediaTrackHelper {
    // Types 1 and 3 open with a brace, 2 and 4 with a bracket
    fun toOpenBracket(type: Int): Char = when (type) {
        1 -> '{'
        2 -> '['
        3 -> '{'
        4 -> '['
        else -> throw NullPointerException()
    }

    /**
     * This must stay paired with toOpenBracket. Any type outside 1 to 4 throws in both.
     */
    fun toCloseBracket(type: Int): Char = when (type) {
        1 -> '}'
        2 -> ']'
        3 -> '}'
        4 -> ']'
        else -> throw NullPointerException()
    }

    /**
     * The result follows the declaration order of BannerStyle.Kind, so reordering it changes these
     * values.
     */
    fun attributeTypeOrdinal(atts: Attributes, index: Int): Int =
        BannerStyle.Kind.parse(atts.getLocalName(index)).ordinal

    // The result's x is [y]; its y is the given offset's y moved by [x]
    fun packIntOffset(x: Int, y: Int, packedIntOffset: IntOffset): IntOffset =
        IntOffset(y, x + packedIntOffset.y)

    /**
     * The position is appended with no separator, so "row " and 5 give "row 5".
     */
    fun logWarning(position: Int, text: String, tag: String) =
        Log.w(tag, text + position)
}
