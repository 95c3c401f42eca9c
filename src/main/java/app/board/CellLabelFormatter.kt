/*
 * Turns a cell into a text label: clicked 7 gives "-7-", value -1 gives " _ ", unclicked 5 gives "
 * 5 ".
 */
package app.board

internal object CellLabelFormatter : (CellState) -> String {
    override fun invoke(
        fieldElement: CellState
    ): String = if (fieldElement.isClicked) {
        "-%1d-".format(
            fieldElement.number.value
        )
    } else if (fieldElement.number.value == -1) {
        "%2s ".format('_')
    } else {
        "%2d ".format(fieldElement.number.value)
    }
}
