package diff

/**
 * A list item that the recycler diff (UniqueRecyclerItemDiffCallback) can compare with another:
 * the same item, then the same content.
 */
interface DiffItem {
    /** Whether this item can stand in a list with item; any by default. */
    fun acceptsItem(item: DiffItem): Boolean = true

    fun isSameItem(item: DiffItem): Boolean

    /** By default the content matches whenever the item does. */
    fun isSameContent(item: DiffItem): Boolean = isSameItem(item)
}
