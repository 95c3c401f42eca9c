package com.obnenor.numberama.base.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * A list of data-bound rows. The view type is the row's layout id: each row inflates that
 * layout's binding and gets its item as the binding's "item" variable.
 */
abstract class BaseBindingAdapter<T : Any>(diff: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, BindableViewHolder<*>>(diff) {

    abstract fun getLayoutResId(viewType: Int): Int

    /**
     * True when the row's own views take the clicks; subclasses attach those listeners.
     */
    open fun getHasInnerClickListener(): Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<*> =
        BindableViewHolder(
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context), getLayoutResId(viewType), parent, false
            )
        )

    override fun onBindViewHolder(holder: BindableViewHolder<*>, position: Int) {
        holder.bindings.setVariable(BR_ITEM, getItem(position))
        holder.bindings.executePendingBindings()
    }

    public override fun getItem(position: Int): T = super.getItem(position)

    companion object {
        /** The id of the "item" variable in the generated bindings. */
        const val BR_ITEM = 1
    }
}
