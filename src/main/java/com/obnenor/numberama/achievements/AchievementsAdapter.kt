/*
 * Shows two kinds of achievement entries, each in its own layout, and turns taps on them into
 * callbacks. getItemViewType maps each AchievementItemFilter subtype to a layout id, which serves
 * as the view type, and getLayoutResId returns it unchanged to the base adapter for inflation.
 * onCreateViewHolder wires each new holder's button and image once, so listeners find the item by
 * the holder's position at tap time. Taps reach the constructor callbacks only for completed
 * achievements or entries with an unlocked task.
 */
package com.obnenor.numberama.achievements

import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import app.achievements.AchievementItem

import com.obnenor.numberama.R
import com.obnenor.numberama.base.recycler.BaseBindingAdapter
import com.obnenor.numberama.base.recycler.BindableViewHolder
import com.obnenor.numberama.base.recycler.UniqueRecyclerItemDiffCallback
import com.obnenor.numberama.databinding.AchievementsItemViewBinding
import com.obnenor.numberama.databinding.AchievementsItemViewTleBinding

import app.tle.AchievementData

class AchievementsAdapter(
    private val onAchievementBoxClick: (AchievementItem) -> Unit,
    private val onTleBoxClick: (AchievementData) -> Unit
) : BaseBindingAdapter<AchievementItemFilter>(UniqueRecyclerItemDiffCallback()) {
    private var hasInnerClickListener: Boolean = false

    override fun getHasInnerClickListener(): Boolean {
        return hasInnerClickListener
    }

    /**
     * This when has no else branch, so a new AchievementItemFilter subtype must get a layout here
     * before the code compiles.
     */
    override fun getItemViewType(position: Int): Int {
        return when(val item = getItem(position)){
            is AchievementItemFilter.AchievementMatchFilter -> R.layout.achievements_item_view
            is AchievementItemFilter.TleAchievementFilter -> R.layout.achievements_item_view_tle
        }
    }

    // View types are the layout ids themselves
    override fun getLayoutResId(viewType: Int): Int {
       return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<*> {
        val insurance = super.onCreateViewHolder(parent,viewType)
        // Bindings of any other type get no click listeners.
        when(val binding = insurance.getBindings<ViewDataBinding>()){
            is AchievementsItemViewBinding-> {
                binding.btnOpen.setOpenAchievementClick(insurance)
                binding.boxImage.setOpenAchievementClick(insurance)
            }
            is AchievementsItemViewTleBinding-> {
                binding.btnOpen.setCompleteTaskClick(insurance)
                binding.boxImage.setCompleteTaskClick(insurance)
            }
        }
        return insurance
    }

    private fun View.setCompleteTaskClick(insurance: BindableViewHolder<*>){
        setOnClickListener {
            // NO_POSITION means the holder has no current position, for example just after its
            // item was removed, so calling getItem would be out of range.
            if(insurance.adapterPosition != RecyclerView.NO_POSITION){
                (getItem(insurance.adapterPosition) as? AchievementItemFilter.TleAchievementFilter)?.info?.let {
                    if(it.hasUnlockedTask) onTleBoxClick(it)
                }
            }
        }
    }

    private fun View.setOpenAchievementClick(insurance: BindableViewHolder<*>){
        setOnClickListener {
            if(insurance.adapterPosition != RecyclerView.NO_POSITION){
                (getItem(insurance.adapterPosition) as? AchievementItemFilter.AchievementMatchFilter)?.achievementItem?.let {
                    if(it.isProgressComplete) onAchievementBoxClick(it)
                }
            }
        }
    }

}
