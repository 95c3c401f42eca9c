package textview

/**
 * Implemented by views whose line height can be fixed.
 */
internal interface FixedLineHeightView {
    fun setFixedLineHeight(lineHeight: Int)
}
