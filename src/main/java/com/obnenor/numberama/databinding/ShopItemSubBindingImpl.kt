/*
 * Binds a subscription shop entry, where the price label is the only view driven by data. The
 * other five views come from ids into slots 2 to 6 and are only handed to the base class. setItem
 * and invalidateAll set dirty bits and request a rebind, and executeBindings clears the bits under
 * the lock and updates the price label.
 */
package com.obnenor.numberama.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.obnenor.numberama.shop.ShopSubsItem
import com.obnenor.numberama.view.TextOffsetButton

class ShopItemSubBindingImpl : ShopItemSubBinding {
    private var mDirtyFlags: Long = -1L

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null

        // views that have an id but no binding expression
        private val sViewsWithIds: SparseIntArray? = SparseIntArray().apply {
            // Each of these five ids places a view with no expression into slots 2 to 6 of the
            // 7-slot bindings array.
            put(2131362593, 2)
            put(2131363773, 3)
            put(2131363684, 4)
            put(2131363659, 5)
            put(2131362094, 6)
        }
    }

    // views
    private val mboundView0: ConstraintLayout

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds))

    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(bindingComponent, root, 0
            , bindings[6] as TextOffsetButton
            , bindings[2] as ImageView
            , bindings[5] as TextView
            , bindings[1] as TextView
            , bindings[4] as TextView
            , bindings[3] as View
    ) {

        // Only the root and the price label carry binding tags, so only these two are cleared.
        this.mboundView0 = bindings[0] as ConstraintLayout
        this.mboundView0.setTag(null)
        this.tvPrice.setTag(null)
        setRootTag(root)
        // Sets the 0x2 bit so the price line is resolved on the first frame even without an item.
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
                setItem(variable as ShopSubsItem?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    override fun setItem(item: ShopSubsItem?) {

        this.mItem = item
        synchronized(this) {
            // Bit 0x1 marks the new item; the item is stored first so the pass that sees the bit
            // reads it.
            mDirtyFlags = mDirtyFlags or 0x1L
        }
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
            // queue its own rebind.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = this.mItem
        var boostRewardGetCost: String? = null

        // Kotlin's infix and binds tighter than !=, so this tests whether either dirty bit is set.
        val isBoostRewardBoolean = dirtyFlags and 0x3L != 0L
        if (isBoostRewardBoolean) {



            if (item != null) {
                // read item.cost
                boostRewardGetCost = item.cost
            }

        }
        if (isBoostRewardBoolean) {
            val tvPrice = this.tvPrice
            // A null item or a null cost becomes "", which hides the line. A cost such as "4.99"
            // makes it visible and is passed as the argument of the string resource.
            val cost = boostRewardGetCost ?: ""
            // the price line is hidden when the subscription has no price text
            if (cost.length > 0) {
                tvPrice.setVisibility(View.VISIBLE)
                tvPrice.setText(tvPrice.context.getString(2131953003, cost))
            } else {
                tvPrice.setVisibility(View.GONE)
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
