/*
 * Binds a small free-bonus shop tile from a ShopItem. Bit 0x1 marks a new item and 0x2 a full
 * refresh, and executeBindings reads and clears both under synchronized(this). From the item it
 * reads whether bonuses exist, isAvailableNow, the tier and the time to the next gift. A positive
 * wait dims the gift image and swaps the daily-gift text for the cooldown label and timer, and the
 * VIOLET tier picks a different image and text. The badge follows isAvailableNow, while the image
 * is enabled only when bonuses exist too.
 */
package com.obnenor.numberama.databinding

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ImageViewBindingAdapter
import com.obnenor.numberama.shop.BonusType
import com.obnenor.numberama.shop.ShopBindingAdapters
import com.obnenor.numberama.shop.ShopItem

/**
 * The seven bindings entries are cast by index to fixed view types; index 6 is the one view mapped
 * by id through sViewsWithIds.
 */
class ShopItemFreeBonusSmallBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ShopItemFreeBonusSmallBinding(
    bindingComponent, root, 0,
    bindings[6] as View,
    bindings[1] as ImageView,
    bindings[2] as ImageView,
    bindings[4] as TextView,
    bindings[5] as TextView,
    bindings[3] as TextView
) {

    /**
     * Pending-change bits, read and cleared only under synchronized(this); -1 marks everything
     * dirty until init's invalidateAll sets exactly 0x2.
     */
    private var mDirtyFlags = -1L
    private val mboundView0: ConstraintLayout

    init {
        this.giftBadge.tag = null
        this.imvGift.tag = null
        this.mboundView0 = bindings[0] as ConstraintLayout
        this.mboundView0.tag = null
        this.tvCooldownLabel.tag = null
        this.tvCooldownTimer.tag = null
        this.tvDailyGift.tag = null
        setRootTag(root)
        invalidateAll()
    }

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds)
    )

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Accepts only variable id 1; other ids return false, and a non-null value of another type
     * throws at the cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (1 == variableId) {
            setItem(variable as ShopItem?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setItem(Item: ShopItem?) {
        this.mItem = Item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * The flags are copied and zeroed inside the lock, so a concurrent setItem leaves new bits and
     * triggers another pass.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val item = mItem
        var giftAvailable: Boolean
        var isLocked: Boolean
        var bonusType: BonusType?
        var giftBadgeVisibility: Int
        var giftDrawable: Drawable?
        var giftAlpha: Float
        var dailyGiftVisibility: Int
        var cooldownVisibility: Int

        // Bit 0x1 marks a new item, bit 0x2 a full invalidation.
        if ((dirtyFlags and 0x3L) != 0L) {
            val cooldownMillis: Long
            if (item != null) {
                // A gift to give, claimable now (no wait left), its tier and the wait left.
                giftAvailable = item.getBonuses().isNotEmpty()
                isLocked = item.isAvailableNow()
                bonusType = item.tier
                cooldownMillis = item.getTimeNextGift()
            } else {
                cooldownMillis = 0L
                isLocked = false
                bonusType = null
                giftAvailable = false
            }
            if ((dirtyFlags and 0x3L) != 0L) {
                dirtyFlags = dirtyFlags or if (giftAvailable) 8192L else 4096L
            }
            if ((dirtyFlags and 0x3L) != 0L) {
                dirtyFlags = dirtyFlags or if (isLocked) 32L else 16L
            }
            giftBadgeVisibility = if (isLocked) View.VISIBLE else View.GONE
            val isViolet = bonusType == BonusType.VIOLET
            // Any positive wait counts: 90000 ms left gives alpha 0.5, hides tvDailyGift and shows
            // both cooldown views, while 0 or less restores alpha 1.0 and the daily-gift text.
            val isCoolingDown = cooldownMillis > 0L
            if ((dirtyFlags and 0x3L) != 0L) {
                dirtyFlags = dirtyFlags or if (isViolet) 128L else 64L
            }
            if ((dirtyFlags and 0x3L) != 0L) {
                dirtyFlags = dirtyFlags or if (isCoolingDown) 2568L else 1284L
            }
            val context: Context
            val drawableRes: Int
            if (isViolet) {
                context = imvGift.context
                drawableRes = 2131231249
            } else {
                context = imvGift.context
                drawableRes = 2131231412
            }
            giftDrawable = AppCompatResources.getDrawable(context, drawableRes)
            giftAlpha = if (isCoolingDown) 0.5f else 1.0f
            dailyGiftVisibility = if (isCoolingDown) View.GONE else View.VISIBLE
            cooldownVisibility = if (isCoolingDown) View.VISIBLE else View.GONE
        } else {
            // These defaults are never written to views, since nothing is bound unless bit 0x1 or
            // 0x2 is set.
            giftAlpha = 0.0f
            giftBadgeVisibility = 0
            cooldownVisibility = 0
            isLocked = false
            dailyGiftVisibility = 0
            giftDrawable = null
            bonusType = null
            giftAvailable = false
        }

        val dirtyItem = dirtyFlags and 0x3L
        // isLocked is reused as the enabled state: with isAvailableNow true and an empty bonus
        // list, the badge still shows, as decided above, but bindEnabled gets false.
        if (dirtyItem == 0L || !giftAvailable) {
            isLocked = false
        }
        if (dirtyItem != 0L) {
            this.giftBadge.visibility = giftBadgeVisibility
            ImageViewBindingAdapter.setImageDrawable(this.imvGift, giftDrawable)
            ShopBindingAdapters.bindEnabled(this.imvGift, isLocked)
            this.tvCooldownLabel.visibility = cooldownVisibility
            ShopBindingAdapters.bindBonusType(this.tvCooldownLabel, bonusType)
            this.tvCooldownTimer.visibility = cooldownVisibility
            this.tvDailyGift.visibility = dailyGiftVisibility
            val tvDailyGift = this.tvDailyGift
            val violet = BonusType.VIOLET
            // The tier picks the string: VIOLET uses one resource, and every other tier, null
            // included, uses the other.
            val textRes = if (bonusType == violet) 2131952941 else 2131952943
            val text = tvDailyGift.context.getText(textRes)
            // Allow a second line only when the text has more than one word.
            val words = text.trim().split(Regex("\\s+"))
            // Example: one word gives maxLines 1, two or more words split on any whitespace give
            // 2, and blank text splits to a single empty entry, so 1.
            val lineCount = if (words.size > 1) 2 else 1
            if (bonusType == violet) {
                tvDailyGift.maxLines = lineCount
                tvDailyGift.text = text
            } else {
                tvDailyGift.maxLines = lineCount
                tvDailyGift.text = text
            }
            ShopBindingAdapters.bindBonusType(this.tvDailyGift, bonusType)
            // Alpha is applied only when running on API 11 or later, where View.setAlpha exists.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.imvGift.alpha = giftAlpha
            }
        }
    }

    /**
     * One view id maps to index 6, letting mapBindings find that view without a binding tag.
     */
    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(2131362187, 6)
        }
    }
}
