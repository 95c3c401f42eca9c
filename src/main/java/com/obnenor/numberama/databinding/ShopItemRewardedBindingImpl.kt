/*
 * Binds one rewarded-ad shop entry to its card. The views show an ad badge with the number of ads
 * still to watch, plus the reward icon, decoration, colored amount and type labels, and a sale
 * label. The public constructor maps the views into an 11-slot array, and the private one passes
 * them to the base class and queues a first rebind. setItem and invalidateAll set dirty bits and
 * request a rebind. executeBindings takes and clears the bits under the lock, then redraws all
 * bound views from the current item.
 */
package com.obnenor.numberama.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.inapp.ItemDecor
import app.shop.ShopReward
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.shop.ShopBindingAdapters
import com.obnenor.numberama.shop.ShopRewardedItem

class ShopItemRewardedBindingImpl : ShopItemRewardedBinding {
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full invalidation. The initial -1 is replaced by 0x2
     * in the constructor's invalidateAll call.
     */
    private var mDirtyFlags: Long = -1L

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null

        // views that have an id but no binding expression
        private val sViewsWithIds: SparseIntArray? = SparseIntArray().apply {
            // These four ids have no expression and fill slots 7 to 10, which the private
            // constructor casts to a button, a Lottie animation view and two plain views.
            put(2131362076, 7)
            put(2131363312, 8)
            put(2131361883, 9)
            put(2131363676, 10)
        }
    }

    // views
    private val mboundView0: ConstraintLayout

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds))

    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(bindingComponent, root, 0
            , bindings[3] as TextView
            , bindings[9] as View
            , bindings[7] as Button
            , bindings[4] as ImageView
            , bindings[5] as ImageView
            , bindings[8] as LottieAnimationView
            , bindings[1] as TextView
            , bindings[2] as TextView
            , bindings[6] as TextView
            , bindings[10] as View
    ) {

        // Only the views in slots 0 to 6 carry binding tags to clear; the four id-only views are
        // not touched.
        this.adBadge.setTag(null)
        this.imvDecor.setTag(null)
        this.inappImage.setTag(null)
        this.mboundView0 = bindings[0] as ConstraintLayout
        this.mboundView0.setTag(null)
        this.tvBoostAmount.setTag(null)
        this.tvBoostType.setTag(null)
        this.tvSale.setTag(null)
        setRootTag(root)
        // Sets the 0x2 bit, so the first frame draws the card even if setItem is never called.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        when (variableId) {
            1 -> {
                // Id 1 is the only variable accepted; any other id returns false so the caller
                // knows the value was not taken.
                setItem(variable as ShopRewardedItem?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    override fun setItem(item: ShopRewardedItem?) {

        this.mItem = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        // Listeners on this binding are told that property 1 changed, the same id setVariable
        // accepts.
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    public override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            // Taking and zeroing the flags inside the lock lets a setItem made during this pass
            // queue a separate rebind instead of being dropped.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = this.mItem
        var boostRewardGetReward: ShopReward? = null
        var boostRewardGetAmount: Int? = null
        var boostRewardGetDecor: ItemDecor? = null
        var boostRewardGetRewardsLeftToWatch = 0
        var boostRewardGetColor = 0
        var rewardResId = 0
        var ifPopularIntBoostRewardGetColor = 0

        // Either dirty bit causes a full redraw of the card.
        val isBoostRewardBoolean = (dirtyFlags and 0x3L) != 0L
        if (isBoostRewardBoolean) {



            // With a null item the reward, sale and decor stay null, the ad count stays 0 and the
            // icon resource stays 0.
            if (item != null) {
                // read item.isPopular
                val isPopular = item.isPopular
                // read item.reward
                boostRewardGetReward = item.reward
                boostRewardGetAmount = item.sale
                //read item.rewardsLeftToWatch
                boostRewardGetRewardsLeftToWatch = item.rewardedsLeftToWatch
                boostRewardGetDecor = item.packSize
                if(isPopular) {
                    ifPopularIntBoostRewardGetColor = 1
                }
            }
            boostRewardGetColor = ShopBindingAdapters.rewardColor(boostRewardGetReward, root.context)

        }
        if (isBoostRewardBoolean) {
            val adBadge = this.adBadge
            // more than one ad left shows the count before the label
            if (boostRewardGetRewardsLeftToWatch <= 1) {
                // A count of 0 or 1, including the 0 left by a null item, shows "AD"; a count of 3
                // builds "x3 AD".
                adBadge.setText("AD")
            } else {
                adBadge.setText("x" + boostRewardGetRewardsLeftToWatch + " AD")
            }
            ShopBindingAdapters.bindDecor(this.imvDecor, boostRewardGetDecor)

            // The icon is chosen from both the reward and the pack size.
            if (item != null) rewardResId = item.reward.iconResFor(item.packSize)
            this.inappImage.setImageResource(rewardResId)
            this.tvBoostAmount.setTextColor(boostRewardGetColor)
            ShopBindingAdapters.bindAmount(this.tvBoostAmount, boostRewardGetReward)
            this.tvBoostType.setTextColor(boostRewardGetColor)
            ShopBindingAdapters.bindType(this.tvBoostType, boostRewardGetReward)
            // The popular flag, carried as 0 or 1, becomes true only for popular items.
            ShopBindingAdapters.bindSale(this.tvSale, boostRewardGetAmount, ifPopularIntBoostRewardGetColor != 0)
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
