/*
 * Holds a data binding whose root becomes the item view; getBindings casts it unchecked to any
 * binding type, so a wrong type argument fails only at the caller.
 */
package com.obnenor.numberama.base.recycler

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BindableViewHolder<BINDING: ViewDataBinding>(val bindings: BINDING)
    : RecyclerView.ViewHolder(bindings.root) {

    val context: Context get() = itemView.context

    @Suppress("UNCHECKED_CAST")
    @JvmName("bindingsAs")
    fun <B : ViewDataBinding> getBindings(): B = bindings as B
}
