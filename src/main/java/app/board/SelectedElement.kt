/*
 * Wraps a single board position as a data value compared by equality.
 */
package app.board

data class SelectedElement(
    val position: Int
)
