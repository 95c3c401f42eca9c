/*
 * Binds one in-app shop entry to its card. The views show the product price on the buy button, the
 * reward icon, the decoration, the amount and type labels in the reward's color, and a sale label.
 * The public constructor maps the inflated views into slots. The private one hands them to the
 * base class and queues a first rebind. setItem and invalidateAll set bits in mDirtyFlags and ask
 * for a rebind. executeBindings then reads and clears those bits under the object lock and redraws
 * every bound view from the current item.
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
import androidx.databinding.adapters.TextViewBindingAdapter
import app.inapp.ItemDecor
import app.shop.InAppProduct
import app.shop.ShopReward
import com.obnenor.numberama.shop.InappItem
import com.obnenor.numberama.shop.ShopBindingAdapters

class ShopItemInappBindingImpl : ShopItemInappBinding {
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full invalidation. The starting value of -1 is
     * overwritten with 0x2 when the constructor calls invalidateAll.
     */
    private var mDirtyFlags: Long = -1L

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null

        // views that have an id but no binding expression
        private val sViewsWithIds: SparseIntArray? = SparseIntArray().apply {
            put(2131363676, 7)
        }
    }

    // views
    private val mboundView0: ConstraintLayout

    /**
     * mapBindings fills an 8-slot array indexed by binding position, so slots 0 to 7 line up with
     * the casts in the private constructor.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds))

    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(bindingComponent, root, 0
            , bindings[3] as Button
            , bindings[4] as ImageView
            , bindings[5] as ImageView
            , bindings[1] as TextView
            , bindings[2] as TextView
            , bindings[6] as TextView
            , bindings[7] as View
    ) {

        // Clears the tag each bound view carried for mapping; the unbound view in slot 7 is left
        // as it is.
        this.btnBuy.setTag(null)
        this.imvDecor.setTag(null)
        this.inappImage.setTag(null)
        this.mboundView0 = bindings[0] as ConstraintLayout
        this.mboundView0.setTag(null)
        this.tvBoostAmount.setTag(null)
        this.tvBoostType.setTag(null)
        this.tvSale.setTag(null)
        setRootTag(root)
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
                setItem(variable as InappItem?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    override fun setItem(item: InappItem?) {

        // The item is stored before the 0x1 bit is set, so any pass that sees the bit also reads
        // the new item.
        this.mItem = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    public override fun executeBindings() {
        // Copying and zeroing the flags under the lock means a setItem that arrives during this
        // pass sets a fresh bit and gets its own rebind instead of being lost.
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = this.mItem
        var boostRewardGetReward: ShopReward? = null
        var boostRewardGetAmount: Int? = null
        var boostRewardGetDecor: ItemDecor? = null
        var boostRewardGetColor = 0
        var rewardResId = 0
        var productGetPrice: String = ""
        var ifPopularIntBoostRewardGetColor = 0
        var productGet: InAppProduct? = null

        // Either bit, 0x1 or 0x2, redraws the whole card; nothing is updated per field.
        val isBoostRewardBoolean = (dirtyFlags and 0x3L) != 0L
        if (isBoostRewardBoolean) {



            // With a null item every value keeps its default: null reward, decor and sale, the
            // color from rewardColor(null, ...), the fallback price label and image resource 0.
            if (item != null) {
                // read item.isPopular
                val isPopular = item.isPopular
                // read item.reward
                boostRewardGetReward = item.reward
                // read item.amount
                boostRewardGetAmount = item.sale
                // read item.decor
                boostRewardGetDecor = item.packSize
                // read item.product
                productGet = item.shopInApp
                if(isPopular) {
                    ifPopularIntBoostRewardGetColor = 1
                }
            }
            boostRewardGetColor = ShopBindingAdapters.rewardColor(boostRewardGetReward, root.context)
            // A null product and an empty cost both lead to the string resource, while a cost such
            // as "0.99" reaches the button unchanged.
            val java_lang_StringProductGetPrice = productGet?.cost ?: ""
            val productGetPriceJavaLangObjectNull = java_lang_StringProductGetPrice.isEmpty()
            if (productGetPriceJavaLangObjectNull) {
                // fallback label when the product has no price
                productGetPrice = root.context.getString(2131951870)
            } else {
                productGetPrice = java_lang_StringProductGetPrice
            }
        }
        if (isBoostRewardBoolean) {
            TextViewBindingAdapter.setText(this.btnBuy, productGetPrice)
            ShopBindingAdapters.bindDecor(this.imvDecor, boostRewardGetDecor)

            if (item != null) rewardResId = item.reward.iconResFor(item.packSize)
            this.inappImage.setImageResource(rewardResId)

            this.tvBoostAmount.setTextColor(boostRewardGetColor)
            ShopBindingAdapters.bindAmount(this.tvBoostAmount, boostRewardGetReward)
            this.tvBoostType.setTextColor(boostRewardGetColor)
            ShopBindingAdapters.bindType(this.tvBoostType, boostRewardGetReward)
            // The popular flag is carried as 0 or 1 and turned back into a boolean here, so
            // bindSale gets true only for popular items.
            ShopBindingAdapters.bindSale(this.tvSale, boostRewardGetAmount, ifPopularIntBoostRewardGetColor != 0)
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
