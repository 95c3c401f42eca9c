/*
 * Binds one achievement row from an AchievementMatchFilter item. setItem and invalidateAll mark
 * bits in mDirtyFlags and request a rebind: 0x1 marks a new item and 0x2 a full refresh.
 * executeBindings later snapshots and clears those bits under synchronized(this), derives every
 * display value from item.achievementItem and writes all views in one pass. Unlocked versus locked
 * picks the border, the box image, and which of boxImage and the second image show. Complete
 * versus incomplete progress picks between the animated open button and the progress group, and
 * picks the text under the title.
 */
package com.obnenor.numberama.databinding

import app.achievements.Achievement
import app.achievements.AchievementItem
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import com.obnenor.numberama.achievements.AchievementItemFilter
import com.obnenor.numberama.base.bindVisibility
import app.util.ui.ViewAnimations

/**
 * Each bindings entry is cast by index to a fixed view type, so the indices must match the
 * positions mapBindings assigns in the layout; a mismatch fails with ClassCastException when the
 * row is created.
 */
class AchievementsItemViewBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : AchievementsItemViewBinding(
    bindingComponent, root, 0,
    bindings[8] as ImageView,
    bindings[7] as TextView,
    bindings[4] as TextView,
    bindings[1] as ImageView,
    bindings[5] as ProgressBar,
    bindings[9] as Group,
    bindings[6] as TextView,
    bindings[3] as TextView
) {

    /**
     * Pending-change bits shared by the setters and executeBindings, touched only under
     * synchronized(this); the initial -1 marks every bit dirty until init's invalidateAll sets it
     * to exactly 0x2.
     */
    private var mDirtyFlags = -1L
    private val mboundView0: ConstraintLayout
    private val mboundView2: ImageView

    init {
        this.boxImage.tag = null
        this.btnOpen.tag = null
        this.description.tag = null
        this.imageView.tag = null
        this.mboundView0 = bindings[0] as ConstraintLayout
        this.mboundView0.tag = null
        this.mboundView2 = bindings[2] as ImageView
        this.mboundView2.tag = null
        this.progressBar.tag = null
        this.progressGroup.tag = null
        this.progressText.tag = null
        this.title.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Maps the 10 views of root to indices 0 to 9, with no included layouts and no views looked up
     * by id.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds)
    )

    /**
     * Assigns rather than ORs, dropping earlier bits; 0x2 alone makes executeBindings rewrite
     * every view.
     */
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
     * Only variable id 1, the item, is accepted; any other id returns false, and a non-null value
     * of the wrong type throws at the cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (1 == variableId) {
            setItem(variable as AchievementItemFilter.AchievementMatchFilter?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * A null item is allowed and binds the defaults: locked, incomplete, progress group showing
     * 0/0.
     */
    override fun setItem(Item: AchievementItemFilter.AchievementMatchFilter?) {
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
     * Copying and zeroing the flags inside the lock means a setItem arriving mid-bind sets fresh
     * bits and schedules another pass instead of being lost.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val item = mItem
        var achievementItem: AchievementItem? = null
        var progress = 0.0f
        var imageRes = 0
        var isUnlocked = false
        var isProgressIncomplete = false
        var isLocked = false
        var borderDrawable: Drawable? = null
        var max = 0
        var boxDrawable: Drawable? = null
        var nameRes = 0
        var isProgressComplete = false

        // Bit 0x1 marks a new item, bit 0x2 a full invalidation.
        if ((dirtyFlags and 0x3L) != 0L) {
            if (item != null) {
                achievementItem = item.achievementItem
            }
            var achievement: Achievement? = null
            if (achievementItem != null) {
                isProgressComplete = achievementItem.isProgressComplete
                isUnlocked = achievementItem.isUnlocked
                imageRes = achievementItem.imageRes
                achievement = achievementItem.achievement
                progress = achievementItem.progressValue
                nameRes = achievementItem.nameRes
            }
            if ((dirtyFlags and 0x3L) != 0L) {
                // These ORs choose which text is read below: 520 is 512 + 8 and 260 is 256 + 4, so
                // complete progress sets bit 0x8 and incomplete progress sets bit 0x4.
                dirtyFlags = dirtyFlags or if (isProgressComplete) 520L else 260L
            }
            if ((dirtyFlags and 0x3L) != 0L) {
                dirtyFlags = dirtyFlags or if (isUnlocked) 2048L else 1024L
            }
            isProgressIncomplete = !isProgressComplete
            isLocked = !isUnlocked
            borderDrawable = if (isUnlocked) {
                AppCompatResources.getDrawable(mboundView0.context, 2131230951)
            } else {
                AppCompatResources.getDrawable(mboundView0.context, 2131230950)
            }
            if ((dirtyFlags and 0x3L) != 0L) {
                dirtyFlags = dirtyFlags or if (isProgressIncomplete) 128L else 64L
            }
            // isOpen is true only when an achievement is present and unlocked; max is the
            // achievement's target truncated to Int and stays 0 without one.
            var isOpen = false
            if (achievement != null) {
                isOpen = isUnlocked
                max = achievement.target.toInt()
            }
            if ((dirtyFlags and 0x3L) != 0L) {
                dirtyFlags = dirtyFlags or if (isOpen) 32L else 16L
            }
            boxDrawable = if (isOpen) {
                AppCompatResources.getDrawable(boxImage.context, 2131231152)
            } else {
                AppCompatResources.getDrawable(boxImage.context, 2131231151)
            }
        }

        // Only one of bits 0x4 and 0x8 is set, so only one resource is fetched: complete progress
        // keeps earnedTextRes, while incomplete progress puts descriptionRes in its place at the
        // check below.
        val descriptionRes =
            if ((dirtyFlags and 0x4L) != 0L && achievementItem != null) achievementItem.descriptionRes else 0
        val dirtyItem = dirtyFlags and 0x3L
        val progressGroupVisible: Boolean
        val btnOpenVisible: Boolean
        if (dirtyItem != 0L) {
            // Both require a locked achievement: the progress group shows while progress is
            // incomplete, the open button once it is complete, and an unlocked one shows neither.
            progressGroupVisible = if (isProgressIncomplete) isLocked else false
            btnOpenVisible = if (isProgressComplete) isLocked else false
        } else {
            progressGroupVisible = false
            btnOpenVisible = false
        }
        var descriptionText =
            if ((dirtyFlags and 0x8L) != 0L && achievementItem != null) achievementItem.earnedTextRes else 0
        if (dirtyItem != 0L) {
            if (!isProgressComplete) {
                descriptionText = descriptionRes
            }
        } else {
            descriptionText = 0
        }

        if (dirtyItem != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.boxImage, boxDrawable)
            this.boxImage.bindVisibility(isLocked)
            // The box animation runs exactly while the open button is visible and is stopped
            // otherwise, so a view rebound to another item does not keep animating.
            if (btnOpenVisible) {
                ViewAnimations.startBoxAnimation(this.boxImage)
            } else {
                ViewAnimations.stopBoxAnimation(this.boxImage)
            }
            this.btnOpen.bindVisibility(btnOpenVisible)
            this.description.setText(descriptionText)
            this.imageView.setImageResource(imageRes)
            ViewBindingAdapter.setBackground(this.mboundView0, borderDrawable)
            this.mboundView2.bindVisibility(isUnlocked)
            // max is set before progress because ProgressBar clamps progress to the current max;
            // with an old max of 10, setting 30 of 50 first would leave 10.
            this.progressBar.max = max
            this.progressBar.progress = progress.toInt()
            this.progressGroup.bindVisibility(progressGroupVisible)
            // Progress is truncated, not rounded: 7.9 of 10 shows 7/10.
            this.progressText.text = String.format(
                "%d/%d",
                progress.toInt(),
                max
            )
            this.title.setText(nameRes)
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
}
