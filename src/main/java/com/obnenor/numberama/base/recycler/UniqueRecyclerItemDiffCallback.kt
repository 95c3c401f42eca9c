/*
 * Lets DiffUtil compare list items by delegating identity to the items' isSameItem and content
 * equality to their isSameContent.
 */
package com.obnenor.numberama.base.recycler

import androidx.recyclerview.widget.DiffUtil
import diff.DiffItem

open class UniqueRecyclerItemDiffCallback<T : DiffItem> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem.isSameItem(newItem)
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem.isSameContent(newItem)
    }
}
