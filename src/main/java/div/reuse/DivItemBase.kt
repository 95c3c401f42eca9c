/*
 * Holds a div item and its position; data and viewType are read once, at construction.
 */
package div.reuse

import divitems.DivItem

abstract class DivItemBase(
    val item: DivItem,
    val position: Int
) {

    val div = item.data

    val viewType = div.viewType

}
