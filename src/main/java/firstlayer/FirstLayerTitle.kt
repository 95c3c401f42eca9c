package firstlayer

import android.graphics.Typeface
import app.consent3.PopupController

/**
 * A custom title for the first layer with custom styling.
 * @param text The custom title.
 */
class FirstLayerTitle(
    val text: String,
) {
    /**
     * Custom font family.
     */
    val font: Typeface? = null

    /**
     * Custom font size in sp.
     */
    val textSizeSp: Float? = null

    /**
     * Custom text color.
     */
    val textColor: Int? = null

    /**
     * Custom text alignment.
     */
    val alignment: PopupController? = null

    /**
     * Checks the same fields as hashCode. Both must change together.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FirstLayerTitle) return false
        if (text != other.text) return false
        if (font != other.font) return false
        if (textSizeSp != other.textSizeSp) return false
        if (textColor != other.textColor) return false
        return alignment == other.alignment
    }

    /**
     * With every style field null, as initialised here, the result is text.hashCode() * 31^4,
     * wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + (font?.hashCode() ?: 0)
        result = 31 * result + (textSizeSp?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (alignment?.hashCode() ?: 0)
        return result
    }

    /**
     * The output uses the UCFirstLayerTitle name and custom* labels rather than the property
     * names.
     */
    override fun toString(): String =
        "UCFirstLayerTitle(text=$text, customFont=$font, customTextSizeInSp=$textSizeSp, " +
            "customTextColor=$textColor, customAlignment=$alignment)"
}
