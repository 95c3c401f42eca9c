/*
 * Binds the achievement-progress card from a TleAchievementFilter item. setItem sets bit 0x1 and
 * invalidateAll sets 0x2; executeBindings snapshots and clears these bits under
 * synchronized(this), then writes the views. From item.info it chooses which of two layouts is
 * visible, which box image shows, the cooldown text and the overall gift counter. From
 * info.nextTask it fills the title, description and progress bar, and shows the open button with
 * its box animation in place of the progress group once the task is complete.
 */
package com.obnenor.numberama.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import com.obnenor.numberama.achievements.AchievementItemFilter
import com.google.android.material.imageview.ShapeableImageView
import app.tle.AchievementData
import app.tle.ProgressData
import app.util.ui.ViewAnimations

/**
 * Each of the 19 bindings entries is cast by index to a fixed view type; indices 12 to 18 are the
 * views found through sViewsWithIds.
 */
class AchievementsItemViewTleBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : AchievementsItemViewTleBinding(
    bindingComponent, root, 0,
    bindings[8] as ImageView,
    bindings[7] as TextView,
    bindings[4] as TextView,
    bindings[17] as View,
    bindings[12] as ShapeableImageView,
    bindings[16] as ImageView,
    bindings[2] as ConstraintLayout,
    bindings[10] as ConstraintLayout,
    bindings[5] as ProgressBar,
    bindings[9] as Group,
    bindings[6] as TextView,
    bindings[3] as TextView,
    bindings[11] as TextView,
    bindings[15] as ImageView,
    bindings[1] as TextView,
    bindings[14] as TextView,
    bindings[13] as TextView,
    bindings[18] as TextView
) {

    /**
     * Pending-change bits, read and cleared only under synchronized(this); -1 marks everything
     * dirty until init's invalidateAll sets exactly 0x2.
     */
    private var mDirtyFlags = -1L
    private val mboundView0: LinearLayout

    /**
     * Only tag-bound views have their tag cleared; the views reached through sViewsWithIds are
     * left as they are.
     */
    init {
        this.boxImage.tag = null
        this.btnOpen.tag = null
        this.description.tag = null
        this.layoutCurrentAchievement.tag = null
        this.layoutNoAchievements.tag = null
        this.mboundView0 = bindings[0] as LinearLayout
        this.mboundView0.tag = null
        this.progressBar.tag = null
        this.progressGroup.tag = null
        this.progressText.tag = null
        this.title.tag = null
        this.tvCooldownTimer.tag = null
        this.tvMainGiftProgress.tag = null
        setRootTag(root)
        invalidateAll()
    }

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds)
    )

    /**
     * Assigns 0x2 rather than ORing it, which is enough for executeBindings to rewrite every view.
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
     * Accepts only variable id 1; other ids return false, and a non-null value of another type
     * throws at the cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (1 == variableId) {
            setItem(variable as AchievementItemFilter.TleAchievementFilter?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setItem(Item: AchievementItemFilter.TleAchievementFilter?) {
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
        var noAchievementsVisibility = 0
        var currentAchievementVisibility = 0
        var boxDrawable: Drawable? = null
        var nameRes = 0
        var earned = 0.0f
        var completed = false
        var max = 0
        var descriptionRes = 0
        var progressGroupVisibility = 0
        var info: AchievementData? = null
        var btnOpenVisibility = 0
        var cooldownMessage: String? = null

        // Bit 0x1 marks a new item, bit 0x2 a full invalidation.
        if ((dirtyFlags and 0x3L) != 0L) {
            if (item != null) {
                info = item.info
            }
            var mainGiftGuarded = false
            var isLastGift = false
            var progressData: ProgressData? = null
            if (info != null) {
                // With a null item or info, hasUnlockedTask stays false, so the no-achievements
                // layout shows and both counters read 0/0.
                mainGiftGuarded = info.hasUnlockedTask
                cooldownMessage = info.nextTaskTime
                // Example: 4 of 5 tasks completed gives 4 == 5 - 1, the last gift, selecting the
                // other box image; 3 of 5 does not.
                isLastGift = info.completedTasksCount == info.totalTasksCount - 1
                progressData = info.nextTask
            }
            if ((dirtyFlags and 0x3L) != 0L) {
                dirtyFlags = dirtyFlags or if (mainGiftGuarded) 160L else 80L
            }
            if ((dirtyFlags and 0x3L) != 0L) {
                dirtyFlags = dirtyFlags or if (isLastGift) 8L else 4L
            }
            // The two layouts are exclusive: exactly one is VISIBLE and the other GONE.
            noAchievementsVisibility = if (mainGiftGuarded) View.GONE else View.VISIBLE
            currentAchievementVisibility = if (mainGiftGuarded) View.VISIBLE else View.GONE
            boxDrawable = if (isLastGift) {
                AppCompatResources.getDrawable(boxImage.context, 2131231152)
            } else {
                AppCompatResources.getDrawable(boxImage.context, 2131231151)
            }
            if (progressData != null) {
                nameRes = progressData.titleRes
                earned = progressData.progressValue
                // Complete once progressValue reaches targetValue: 10.0 against 10 is complete,
                // 9.5 is not; without nextTask it stays false, so the progress group shows 0/0.
                completed = progressData.progressValue >= progressData.targetValue
                max = progressData.targetValue
                descriptionRes = progressData.descriptionRes
            }
            if ((dirtyFlags and 0x3L) != 0L) {
                dirtyFlags = dirtyFlags or if (completed) 2560L else 1280L
            }
            progressGroupVisibility = if (completed) View.GONE else View.VISIBLE
            btnOpenVisibility = if (completed) View.VISIBLE else View.GONE
        }

        if ((dirtyFlags and 0x3L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.boxImage, boxDrawable)
            // The box animates exactly while the open button is visible and is stopped otherwise,
            // so a rebound view does not keep animating.
            if (completed) {
                ViewAnimations.startBoxAnimation(this.boxImage)
            } else {
                ViewAnimations.stopBoxAnimation(this.boxImage)
            }
            this.btnOpen.visibility = btnOpenVisibility
            this.description.setText(descriptionRes)
            this.layoutCurrentAchievement.visibility = currentAchievementVisibility
            this.layoutNoAchievements.visibility = noAchievementsVisibility
            // max goes first because ProgressBar clamps progress to the current max.
            this.progressBar.max = max
            this.progressBar.progress = earned.toInt()
            this.progressGroup.visibility = progressGroupVisibility
            val progressInfo = info?.nextTask
            // Values are read from nextTask again with 0 fallbacks; progress is truncated, so 3.7
            // of 5 shows 3/5.
            this.progressText.text = String.format("%d/%d", progressInfo?.progressValue?.toInt() ?: 0, progressInfo?.targetValue ?: 0)
            this.title.setText(nameRes)
            // A null nextTaskTime leaves the timer text empty.
            TextViewBindingAdapter.setText(this.tvCooldownTimer, cooldownMessage)
            val mainGiftCurrent = info?.completedTasksCount ?: 0
            // The unlocked task counts as the current one: 2 completed of 6 shows 3/6 with an
            // unlocked task and 2/6 without.
            this.tvMainGiftProgress.text = String.format(
                "%d/%d",
                if (info?.hasUnlockedTask == true) mainGiftCurrent + 1 else mainGiftCurrent,
                info?.totalTasksCount ?: 0
            )
        }
    }

    /**
     * Maps seven view ids to binding indices 12 to 18, so mapBindings finds those views by id.
     */
    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(2131362575, 12)
            sViewsWithIds.put(2131363657, 13)
            sViewsWithIds.put(2131363656, 14)
            sViewsWithIds.put(2131363653, 15)
            sViewsWithIds.put(2131362580, 16)
            sViewsWithIds.put(2131362274, 17)
            sViewsWithIds.put(2131363660, 18)
        }
    }
}
