package firstlayer

import android.graphics.Typeface
import app.consent3.PopupController

/**
 * A custom message for the first layer with custom styling.
 * @param text The custom message.
 */
class FirstLayerMessage(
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
     * Custom text alignment.
     */
    val alignment: PopupController? = null

    /**
     * Custom text color.
     */
    val textColor: Int? = null

    /**
     * Custom link text color.
     */
    val linkTextColor: Int? = null

    /**
     * Whether to show underline for link text.
     */
    val underlineLink: Boolean? = null

    /**
     * Compares text and all six style fields. Any field added here must also be added to hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FirstLayerMessage) return false
        if (text != other.text) return false
        if (font != other.font) return false
        if (textSizeSp != other.textSizeSp) return false
        if (alignment != other.alignment) return false
        if (textColor != other.textColor) return false
        if (linkTextColor != other.linkTextColor) return false
        if (underlineLink != other.underlineLink) return false
        return true
    }

    /**
     * A 31-based fold over the same fields as equals, where a null field adds 0. With every style
     * field null, as initialised here, the result is text.hashCode() * 31^6, wrapping on Int
     * overflow.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + (font?.hashCode() ?: 0)
        result = 31 * result + (textSizeSp?.hashCode() ?: 0)
        result = 31 * result + (alignment?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (linkTextColor?.hashCode() ?: 0)
        result = 31 * result + (underlineLink?.hashCode() ?: 0)
        return result
    }

    /**
     * The output uses the UCFirstLayerMessage name and custom* labels rather than the property
     * names.
     */
    override fun toString(): String =
        "UCFirstLayerMessage(text=$text, customFont=$font, customTextSizeInSp=$textSizeSp, " +
            "customAlignment=$alignment, customTextColor=$textColor, customLinkTextColor=$linkTextColor, " +
            "customUnderlineLink=$underlineLink)"
}
