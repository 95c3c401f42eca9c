/*
 * Applies a ShopItem to the large free-bonus cell. setItem and invalidateAll set bits in a shared
 * dirty mask under the object's lock and request a rebind; executeBindings later snapshots and
 * clears that mask, reads the item's gift mode, new-gift flag, bonus type and remaining time, and
 * derives visibility, alpha, enabled state, text and drawable for each view. Only bits 0x1 (item
 * changed) and 0x2 (full invalidation) gate the view updates.
 */
package com.obnenor.numberama.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obnenor.numberama.R;
import com.obnenor.numberama.shop.BonusType;
import com.obnenor.numberama.shop.ShopBindingAdapters;
import com.obnenor.numberama.shop.ShopItem;

public class ShopItemFreeBonusLargeBindingImpl extends ShopItemFreeBonusLargeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // content_holder is found by id into slot 7; the other views are taken from their layout
        // tags into slots 0 to 6.
        sViewsWithIds.put(R.id.content_holder, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ShopItemFreeBonusLargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: slot 0 is the root ConstraintLayout, 1 to 6 the tagged views, 7 the content
        // holder.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ShopItemFreeBonusLargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the base constructor's parameter order, so the claim button comes from slot
        // 6 and the daily-gift text from slot 3.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Tags read during mapping are cleared once each view is captured; contentHolder is left
        // alone, as it was located by id.
        this.btnClaim.setTag(null);
        this.giftBadge.setTag(null);
        this.imvGift.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCooldownLabel.setTag(null);
        this.tvCooldownTimer.setTag(null);
        this.tvDailyGift.setTag(null);
        // Links the root to this binding so the library can find it from the view; invalidateAll
        // then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 marks a full rebind, and dropping a pending 0x1 bit
                // loses nothing since both pass the same 0x3 check.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same id setItem passes to notifyPropertyChanged; any other id returns false
        // and nothing is stored.
        if (1 == variableId) {
            setItem((ShopItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ShopItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // The item bit is set before the rebind request, so executeBindings sees the 0x3 check
            // pass and reapplies every view even when the same object is set again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setItem arriving during binding sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShopItem item = mItem;
        boolean itemIsInDailyGiftMode = false;
        int itemDailyGiftBadgeVisibility = 0;
        BonusType itemBonusType = null;
        boolean btnClaimEnable = false;
        boolean itemIsNewGift = false;
        long itemRemaingTime = 0L;
        boolean itemIsViolet = false;
        boolean itemIsCoolingDown = false;
        String tvDailyGiftText = null;
        Drawable imvGiftDrawable = null;
        float claimAlpha = 0.0f;
        int tvDailyGiftVisibility = 0;
        int cooldownVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item every read is skipped and the defaults above stand: not cooling
                // down, not new, not violet, so the cell shows full alpha, an enabled button and a
                // hidden badge.
                if (item != null) {
                    // read item.isInDailyGiftMode()
                    itemIsInDailyGiftMode = item.isInDailyGiftMode();
                    // read item.isNewGift()
                    itemIsNewGift = item.isNewGift();
                    // read item.bonusType
                    itemBonusType = item.bonusType;
                    // read item.getRemainingTime()
                    itemRemaingTime = item.getRemainingTime();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemIsInDailyGiftMode) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemIsNewGift) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                itemDailyGiftBadgeVisibility = ((itemIsNewGift) ? (View.VISIBLE) : (View.GONE));
                // A null bonus type counts as not violet and takes the second text and drawable.
                itemIsViolet = itemBonusType == BonusType.VIOLET;
                // a positive remaining time means the gift is still cooling down
                itemIsCoolingDown = itemRemaingTime > 0L;
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemIsViolet) {
                        dirtyFlags |= 0x280L;
                }
                else {
                        dirtyFlags |= 0x140L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemIsCoolingDown) {
                        dirtyFlags |= 0xa808L;
                }
                else {
                        dirtyFlags |= 0x5404L;
                }
            }
                // Violet picks the first resource of each pair, any other type the second.
                tvDailyGiftText = ((itemIsViolet) ? (tvDailyGift.getResources().getString(2131952941)) : (tvDailyGift.getResources().getString(2131952943)));
                imvGiftDrawable = AppCompatResources.getDrawable(imvGift.getContext(), ((itemIsViolet) ? (2131231249) : (2131231412)));
                // Worked case: remaining time 45000 means cooling down, so alpha 0.5, button
                // disabled, daily-gift text GONE and both cooldown texts VISIBLE; remaining time 0
                // gives the reverse with alpha 1.0.
                claimAlpha = ((itemIsCoolingDown) ? (0.5f) : (1.0f));
                btnClaimEnable = !itemIsCoolingDown;
                tvDailyGiftVisibility = ((itemIsCoolingDown) ? (View.GONE) : (View.VISIBLE));
                cooldownVisibility = ((itemIsCoolingDown) ? (View.VISIBLE) : (View.GONE));
        }
        // Highlighted only when the item is in daily-gift mode and is a new gift; daily-gift mode
        // with a gift that is not new gives false.
        boolean imvGiftHighlighted = ((dirtyFlags & 0x3L) != 0) ? ((itemIsInDailyGiftMode) ? (itemIsNewGift) : (false)) : (false);
        if ((dirtyFlags & 0x3L) != 0) {
            // setAlpha is applied only on builds at API 11 or newer; the remaining updates run on
            // every build.
            if (getBuildSdkInt() >= 11) {
                this.btnClaim.setAlpha(claimAlpha);
            this.imvGift.setAlpha(claimAlpha);
            }
            this.btnClaim.setEnabled(btnClaimEnable);
            this.giftBadge.setVisibility(itemDailyGiftBadgeVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.imvGift, imvGiftDrawable);
            // The highlight and the bonus text style go through ShopBindingAdapters;
            // setBonusTextStyle gets itemBonusType as read, which is null when no item is bound.
            ShopBindingAdapters.setGiftHighlighted(this.imvGift, imvGiftHighlighted);
            this.tvCooldownLabel.setVisibility(cooldownVisibility);
            ShopBindingAdapters.setBonusTextStyle(this.tvCooldownLabel, itemBonusType);
            this.tvCooldownTimer.setVisibility(cooldownVisibility);
            TextViewBindingAdapter.setText(this.tvDailyGift, tvDailyGiftText);
            this.tvDailyGift.setVisibility(tvDailyGiftVisibility);
            ShopBindingAdapters.setBonusTextStyle(this.tvDailyGift, itemBonusType);
        }
    }
    /**
     * Starts as all ones so hasPendingBindings is true from field initialization; the
     * constructor's invalidateAll then narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
