/*
 * Fills a leaderboard row, rooted in a ConstraintLayout, from a GlobalLeaderboardItem held in
 * mItem. A new item, given to setItem or to setVariable under id 1, sets bit 0x1 and asks for a
 * rebind, while invalidateAll sets bit 0x2. executeBindings swaps the bits out under the lock, and
 * when either bit is present it copies the item's fields into locals and sends each one to its
 * adapter. The user name text is chosen in two steps: first a missing-name test, then a read of
 * the name only when the test fails.
 */
package com.obnenor.numberama.databinding;

import app.stats.GlobalLeaderboardItem;

import app.ui.bindings.LeaderboardImageBindingAdapter;
import app.ui.bindings.LeaderboardTextBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obnenor.numberama.R;
import com.obnenor.numberama.league.GameLeague;

import de.hdodenhof.circleimageview.CircleImageView;

public class StatsItemGlobalLeaderboardBindingSw600dpImpl extends StatsItemGlobalLeaderboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // container_avatar is the single view looked up by id, landing in slot 8; the root and the
        // seven tagged views take slots 0 to 7, which is why nine slots are requested.
        sViewsWithIds.put(R.id.container_avatar, 8);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public StatsItemGlobalLeaderboardBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StatsItemGlobalLeaderboardBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[8]
            , (ImageView) bindings[3]
            , (CircleImageView) bindings[2]
            , (ImageView) bindings[6]
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            );
        // Resets the tags consumed during mapping. containerAvatar was matched by id and keeps its
        // tag.
        this.countryImage.setTag(null);
        this.image.setTag(null);
        this.imvCup.setTag(null);
        this.imvLeagueIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.order.setTag(null);
        this.tvPointsCount.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment discards any bits already set and leaves 0x2, which still
                // satisfies the 0x3 test in executeBindings.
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
        if (1 == variableId) {
            setItem((GlobalLeaderboardItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable GlobalLeaderboardItem Item) {
        this.mItem = Item;
        // Locked so this update and the read-and-clear in executeBindings can't interleave.
        synchronized(this) {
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
        // Snapshot and reset happen together, so a bit set by a concurrent setItem after this
        // point survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GlobalLeaderboardItem item = mItem;
        boolean itemCurrentUser = false;
        GameLeague itemLeague = null;
        String itemCountry = null;
        int itemOrder = 0;
        String itemAvatar = null;
        int itemScore = 0;
        boolean itemNameMissing = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // When mItem is null, every local keeps its default, so the adapters get null
                // country, avatar and league, order and score of 0, currentUser false, and the
                // name text is null.
                if (item != null) {
                    itemLeague = item.league;
                    itemCountry = item.country;
                    itemAvatar = item.avatar;
                    // placeholder name only when the item has neither an id nor a name
                    itemNameMissing = (item.userId == null || item.userId.length() == 0)
                            && (item.name == null || item.name.length() == 0);
                    itemCurrentUser = item.currentUser;
                    itemScore = item.score;
                    itemOrder = item.order;
                }
            // Example: userId "" and name null set 0x8, so the resource text is used. A non-empty
            // userId with name null sets 0x4; item.name is then read and null is shown.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemNameMissing) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        String itemName = null;
        if ((dirtyFlags & 0x4L) != 0) {

                if (item != null) {
                    itemName = item.name;
                }
        }
        String userNameText = null;
        if ((dirtyFlags & 0x3L) != 0) {
                // Goes through tvUserName's Resources, so the text matches that view's
                // configuration.
                userNameText = itemNameMissing ? tvUserName.getResources().getString(2131952271) : itemName;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            LeaderboardTextBindingAdapter.setCountryImage(this.countryImage, itemCountry);
            LeaderboardImageBindingAdapter.loadAvatarFromUrl(this.image, itemAvatar);
            LeaderboardImageBindingAdapter.setCupVisibility(this.imvCup, itemOrder);
            LeaderboardImageBindingAdapter.setLeagueIcon(this.imvLeagueIcon, itemLeague);
            // The currentUser flag is applied to the root layout, not to containerAvatar.
            LeaderboardImageBindingAdapter.setContainerVisibility(this.mboundView0, itemCurrentUser);
            LeaderboardTextBindingAdapter.setOrder(this.order, itemOrder);
            LeaderboardTextBindingAdapter.setPointsCount(this.tvPointsCount, itemScore);
            TextViewBindingAdapter.setText(this.tvUserName, userNameText);
        }
    }
    /**
     * All bits are set at start so a new binding is pending; executeBindings is the only place
     * that resets it to zero.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): user name taken from the item
        flag 3 (0x8L): placeholder user name
    flag mapping end*/
}
