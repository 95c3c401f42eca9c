/*
 * Shows shop entries in a RecyclerView, choosing a layout for each item type and routing clicks to
 * one of four callbacks. Each view type is itself a layout resource id, which getLayoutResId hands
 * back to the base adapter. Free bonus rows get a TimerViewHolder whose countdown shows the time
 * until the next gift. Each timer started is also recorded in stopwatches, so cancelAllTimers can
 * stop it. Click listeners are attached once, when a holder is created, and look up the item by
 * the holder's position at the moment of the click.
 */
package com.obnenor.numberama.shop

import android.os.CountDownTimer
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.obnenor.numberama.R
import com.obnenor.numberama.base.recycler.BaseBindingAdapter
import com.obnenor.numberama.base.recycler.BindableViewHolder
import com.obnenor.numberama.base.recycler.TimerViewHolder
import com.obnenor.numberama.databinding.ShopItemFreeBonusLargeBinding
import com.obnenor.numberama.databinding.ShopItemFreeBonusSmallBinding
import com.obnenor.numberama.databinding.ShopItemInappBinding
import com.obnenor.numberama.databinding.ShopItemRewardedBinding
import com.obnenor.numberama.databinding.ShopItemSubBinding
import app.support.LocaleUtils

/**
 * Each callback receives the clicked item only when the item at that position has the expected
 * type.
 */
class ShopRecyclerAdapter(
    private val onSubscriptionClick: (ShopSubsItem) -> Unit,
    private val onInAppClick: (InappItem) -> Unit,
    private val onRewardedClick: (ShopRewardedItem) -> Unit,
    private val onBonusClick: (ShopItem) -> Unit
) :
    BaseBindingAdapter<ShopListItem>(ShopDiffCallback()) {

    /**
     * Cooldown timers keyed by the hash code of the TextView they update. Putting a new timer for
     * the same view replaces the old entry.
     */
    private val stopwatches = SparseArray<CountDownTimer>()

    private var parent: ViewGroup? = null

    /**
     * Ticks once a second and writes the remaining time as hours:minutes:seconds in US locale. For
     * example, 3725000 ms left gives a counter of 3725, shown as 01:02:05. Hours do not wrap, so
     * 100 hours prints as 100:00:00.
     */
    class CooldownTimer(private val view: TextView, millisInFuture: Long) :
        CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val counter = millisUntilFinished / 1000
            val text = String.format(
                LocaleUtils.usLocale,
                "%02d:%02d:%02d",
                counter / 3600,
                counter % 3600 / 60,
                counter % 60
            )
            view.text = text
        }

        override fun onFinish() {

        }
    }

    /**
     * Cancels every timer held in stopwatches. The entries themselves stay in the array.
     */
    fun cancelAllTimers() {
        for (i in 0 until stopwatches.size()) {
            val key = stopwatches.keyAt(i)
            val timer = stopwatches.valueAt(i)
            stopwatches[key]?.cancel()
        }
    }

    /**
     * View types are layout ids, so the view type serves directly as the layout to inflate.
     */
    override fun getLayoutResId(viewType: Int): Int {
        return viewType
    }

    override fun getHasInnerClickListener(): Boolean {
        return false
    }

    /**
     * ShopPlaceholderItem and ShopBannerItem share the large free bonus layout. Any other
     * unmatched type falls back to the small free bonus layout, and bindFreeBonusHolder later
     * casts such an item to ShopItem.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is ShopSubsItem -> R.layout.shop_item_sub
            is InappItem -> R.layout.shop_item_inapp
            is ShopRewardedItem -> R.layout.shop_item_rewarded
            is ShopFakeGridItem -> R.layout.shop_item_fake
            is ShopPlaceholderItem, is ShopBannerItem -> R.layout.shop_item_free_bonus_large
            else -> R.layout.shop_item_free_bonus_small
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<*> {
        this.parent = parent
        // Free bonus layouts need a holder that can keep their cooldown timer
        val holder = when (viewType) {
            R.layout.shop_item_free_bonus_large, R.layout.shop_item_free_bonus_small -> {
                // The base holder is built first, and only its bindings are carried over into the
                // TimerViewHolder.
                TimerViewHolder<ViewDataBinding>(
                    super.onCreateViewHolder(
                        parent,
                        viewType
                    ).bindings
                )
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
        val binding = holder.bindings
        // Subscription rows pass the subscribe button to setButtonTouchListener on their root.
        // In-app and rewarded rows make both their button and the whole row clickable. The large
        // bonus row does the same with its claim button.
        if (binding is ShopItemSubBinding) {
            setSubsClick(binding.btnSubscribe, holder, this)
            binding.root.setButtonTouchListener(binding.btnSubscribe)
        } else if (binding is ShopItemInappBinding) {
            setInappClick(binding.btnBuy, holder, this)
            setInappClick(binding.root, holder, this)
        } else if (binding is ShopItemRewardedBinding) {
            setRewardClick(binding.btnGet, holder, this)
            setRewardClick(binding.root, holder, this)
        } else if (binding is ShopItemFreeBonusSmallBinding) {
            setFreeBonusClick(binding.root, holder)
        } else if (binding is ShopItemFreeBonusLargeBinding) {
            setFreeBonusClick(binding.root, holder)
            setFreeBonusClick(binding.btnClaim, holder)
        }
        return holder
    }

    /**
     * The position is read at click time rather than at bind time, so the listener follows the
     * item after moves. NO_POSITION is ignored, and a type mismatch is skipped by the safe cast.
     */
    private fun setInappClick(
        view: View,
        holder: BindableViewHolder<*>,
        adapter: ShopRecyclerAdapter
    ) {
        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                (adapter.getItem(position) as? InappItem)?.let(adapter.onInAppClick)
            }
        }
    }

    /**
     * Follows the same pattern as setInappClick, but for ShopRewardedItem and onRewardedClick.
     */
    private fun setRewardClick(
        view: View,
        holder: BindableViewHolder<*>,
        adapter: ShopRecyclerAdapter
    ) {
        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                (adapter.getItem(position) as? ShopRewardedItem)?.let(adapter.onRewardedClick)
            }
        }
    }

    /**
     * Follows the same pattern as setInappClick, but for ShopSubsItem and onSubscriptionClick.
     */
    private fun setSubsClick(
        view: View,
        holder: BindableViewHolder<*>,
        adapter: ShopRecyclerAdapter
    ) {
        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                (adapter.getItem(position) as? ShopSubsItem)?.let(adapter.onSubscriptionClick)
            }
        }
    }

    /**
     * Small and large bonus rows alike report any ShopItem through onBonusClick.
     */
    private fun setFreeBonusClick(view: View, holder: BindableViewHolder<*>) {
        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                (getItem(position) as? ShopItem)?.let(this@ShopRecyclerAdapter.onBonusClick)
            }
        }
    }

    /**
     * Payload binding handles only rewarded rows. Free bonus rows rebind their timer on every
     * call, with or without payloads, and the base adapter's binding runs afterwards in every
     * case.
     */
    override fun onBindViewHolder(
        holder: BindableViewHolder<*>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val binding = holder.bindings
        val item = getItem(position)
        if (payloads.isNotEmpty() && binding is ShopItemRewardedBinding && item is ShopRewardedItem) {
            bindShopRewardItem(payloads, item, binding)
        } else if (binding is ShopItemFreeBonusLargeBinding || binding is ShopItemFreeBonusSmallBinding) {
            bindFreeBonusHolder(holder, binding, item)
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    private fun bindShopRewardItem(
        payloads: MutableList<Any>,
        item: ShopRewardedItem,
        binding: ShopItemRewardedBinding
    ) {
        // Only the first payload is checked, and only the loading marker has an effect. While
        // loading, the button and ad badge are hidden and the progress view is shown.
        if ((payloads[0] as? String) == "payload_is_loading") {
            val isLoading = item.isLoading
            binding.btnGet.visibility = if (isLoading) View.GONE else View.VISIBLE
            binding.adBadge.visibility = if (isLoading) View.GONE else View.VISIBLE
            binding.progress.visibility = if (isLoading) View.VISIBLE else View.GONE
            if (isLoading) {
                // The animation start is posted to the progress view's queue, so it runs after
                // this bind returns.
                binding.progress.post {
                    binding.progress.playAnimation()
                }
            }
        }
    }

    private fun bindFreeBonusHolder(
        holder: BindableViewHolder<*>,
        binding: ViewDataBinding,
        item: ShopListItem
    ) {
        // This cast relies on onCreateViewHolder having built a TimerViewHolder for both free
        // bonus layouts.
        val holder = holder as TimerViewHolder<*>
        val cooldownTimer = if (binding is ShopItemFreeBonusSmallBinding) {
            binding.tvCooldownTimer
        } else {
            (binding as ShopItemFreeBonusLargeBinding).tvCooldownTimer
        }
        val bonusItem = item as ShopItem
        // Any positive next-gift time restarts the countdown, replacing a timer left over from an
        // item previously bound to this recycled holder.
        if (bonusItem.getTimeNextGift() > 0L) {
            holder.timer?.cancel()
            holder.timer = getCountDownTimer(cooldownTimer, bonusItem)
            holder.timer?.start()
            // The timer is recorded so cancelAllTimers can reach it. The same TextView always
            // reuses its key.
            stopwatches.put(cooldownTimer.hashCode(), holder.timer)
        } else {
            // With no upcoming gift, any countdown still running on this holder is stopped.
            holder.timer?.cancel()
        }
    }

    /**
     * The duration is the next gift time minus the current time. For example, a gift due 90000 ms
     * from now gives a countdown of about 90 seconds, ticking once per second.
     */
    private fun getCountDownTimer(
        view: TextView,
        bonusItem: ShopItem
    ): CountDownTimer = CooldownTimer(
        view,
        bonusItem.getTimeNextGift() - System.currentTimeMillis()
    )
}
